/*
 * Fetches the guider info for the customer held in the app session, sending the customer id as
 * text to the API client.
 */
package app.zalletix.a15509.model.modelWork.login;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.module.request.ApiCallback;

/**
 * 顾客导购相关的网络请求
 */
public class CustomerGuiderWork {

    /**
     * 获取导购员信息
     */
    public void fetchGuiderInfo(ApiCallback apiCallback){
        // Concatenating with an empty string gives the string form of whatever getCustomerId
        // returns, whatever its type.
        String customerId = "" + AppSession.AppConfig.getCustomerId();
        ApiClient.getInstance().getCustomerGuiderInfo(customerId,apiCallback);
    }

}
