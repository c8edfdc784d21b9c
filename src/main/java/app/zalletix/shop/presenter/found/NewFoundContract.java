/*
 * Groups the three interfaces of the discovery page: the screen implements View, FoundPresenter
 * implements Presenter and FoundModel implements Model. The presenter passes the View's
 * BaseActivity down to the Model, whose methods return Observables that the presenter subscribes
 * to. Results come back through setDefaultPageData or setCustomPageData, and errors come back
 * through toast.
 */
package app.zalletix.shop.presenter.found;

import app.zalletix.a15509.model.javabean.found.CustomPageBean;
import app.zalletix.a15509.model.javabean.found.NewFoundPageBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

/**
 * 发现Fragment（全新）
 */

public interface NewFoundContract {

    interface View {
        /**
         * FoundPresenter also takes the lifecycle transformer from the activity returned here.
         */
        BaseActivity getAppContext();

        void toast(String toast);

        void setDefaultPageData(NewFoundPageBean shopInfo);

        void setCustomPageData(CustomPageBean CustomfoundData);
    }

    interface Presenter {

        void getUpdateCustomerFound(String storeId, String customerId, String keyword, String type, int page,int limit);

        void getCustomFoundList(String storeId, String customerId, String keyword, int totalSize, int warehouseId);

        void getCustomerHome(String storeId, String customId, String cityId, String keyword, int totalSize, int warehouseId);
    }

    interface Model {
        Observable<NewFoundPageBean> getUpdateCustomerFound(BaseActivity context, String storeId, String customerId, String keyWord,String type,int page,int limit);

        Observable<CustomPageBean> getCustomFoundList(BaseActivity context, String storeId, String customId, String cityId, int totalSize, int warehouseId);

        Observable<CustomPageBean> getCustomerHome(BaseActivity context, String storeId, String customId, String cityId, String keyword,int totalSize, int warehouseId);

    }
}
