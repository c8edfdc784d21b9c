/*
 * Requests one offline order by record id for the logged-in customer, reporting to the callback
 * given at construction.
 */
package app.zalletix.a15509.model.modelWork.offline;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderOffLineBean;

import com.sylarix.module.request.ApiCallback;

/**
 * 线下订单model
 */

public class OfflineOrderModelWork {
    public ApiCallback callback;

    public OfflineOrderModelWork(ApiCallback callback) {
        this.callback = callback;
    }

    public void loadOfflineOrder(OrderOffLineBean orderOffLineBean){
        // When no one is logged in, no request is sent and the callback is never invoked.
        if (AppSession.isLoggedIn()){
            String customerId = "" + AppSession.AppConfig.getCustomerId();
            ApiClient.getInstance().getOfflineOrder(customerId,orderOffLineBean.getRecordId(), callback);
        }
    }
}
