/*
 * Receives the outcomes of ProSkuPresenter's cart and purchase requests. In contractError, from is
 * 1 for purchase-verification failures and 0 for the others.
 */
package app.zalletix.a15509.presenter.productDetail;

import com.sylarix.module.request.ApiResponse;

public interface ProSkuDialogContract {

    void addCartSuccess(int proNum);

    void buyResult(String cartQuery);

    void takeAwayCartResult(String cartQuery, int count, int verifyExistOrder);

    void contractError(int from, ApiResponse error, String cartQuery);
}
