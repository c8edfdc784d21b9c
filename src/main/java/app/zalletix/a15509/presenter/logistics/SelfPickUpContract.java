/*
 * Pairs the self-pickup presenter and view: the presenter requests a page of pickup points for
 * given cart ids and a location, and the view receives either that page with its index or an error
 * type.
 */
package app.zalletix.a15509.presenter.logistics;

import app.zalletix.a15509.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15509.presenter.logistics.base.BasePresenter;
import app.zalletix.a15509.presenter.logistics.base.BaseView;

import java.util.List;

public interface SelfPickUpContract {

    interface Presenter extends  BasePresenter{
        void getStorePickList(int takeType, String cartIds, double lat, double lng, int pagerIndex, int pageSize);
    }

    interface View extends BaseView<Presenter>{
        /**
         * 自提点数据获取成功
         * @param storeSelfPickUpEntityList
         */
        void getStorePickListSuccess(List<StoreSelfPickUpBean> storeSelfPickUpEntityList,int pageIndex);

        /**
         * 自提点数据获取失败
         * @param errorType
         */
        void  getStorePickListError(int errorType);
    }


}
