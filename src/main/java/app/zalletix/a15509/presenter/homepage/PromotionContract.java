/*
 * Ties the promotion item list screen together. The Model turns a paged, sorted request into an
 * Observable, and the Presenter starts it. The View shows the list or a toast, and it supplies the
 * activity used for requests.
 */
package app.zalletix.a15509.presenter.homepage;

import app.zalletix.a15509.model.javabean.homepage.PromotionpListGoodsBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

public interface PromotionContract {

    interface Model {
        Observable<PromotionpListGoodsBean> getPromotionItemList(BaseActivity activity, String promotionId, int pageIndex, int pageSize, String sortField, String sortOrder);
    }

    interface View {

        void setListData(PromotionpListGoodsBean data);

        void toast(String message);

        BaseActivity getAppContext();
    }

    interface Presenter {

        void getPromotionItemList(String promotionId, int pageIndex, int pageSize, String sortField, String sortOrder);

    }

}
