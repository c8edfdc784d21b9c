/*
 * MVP view contract for delivering loaded data or an error, toggling progress and showing a toast.
 */
package app.zalletix.a15509.view.productList;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IBaseView<B> extends MvpView{

    void loadDataCommon(B data);

    void loadDataError(Throwable e,int errCode);

    void showProgress(int item);

    void hideProgress(int item);

    void toast(String str,int res);

}
