package app.zalletix.a15509.model.modelWork.customer;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ResponseCallback;

/**
 * 会员操作model
 */

public class CustomerActionModelWork {

    /**
     * 客户添加收藏
     *
     * @param itemId    商品id
     * @param callback  回调
     */
    public void addFavorite(String itemId, ApiCallback callback){
        // Needs a logged-in customer with a guide bean; a null AppSession.AppConfig or guide bean
        // throws before any request is sent.
        ApiClient.getInstance().addFavorite(AppSession.AppConfig.getCustomerId()+"",AppSession.AppConfig.getGuideBean().getBusinessId(),itemId,callback);
    }

    /**
     *客户取消收藏
     *
     * @param itemId    商品id
     * @param callback  回调
     */
    public void cancelFavorite(String itemId, ApiCallback callback){
        ApiClient.getInstance().cancelFavorite(AppSession.AppConfig.getCustomerId()+"",AppSession.AppConfig.getGuideBean().getBusinessId(),itemId,callback);
    }

    /**
     * 会员生日、纪念日查询
     *
     * @param date  日期
     * @param callback  回调
     */
    public void queryCustomerRecord(String date, ApiCallback callback){
        // Sends the current customer's id, so AppSession.AppConfig must be set before calling.
        ApiClient.getInstance().queryCustomerRecord(AppSession.AppConfig.getCustomerId()+"",date,callback);
    }

    /**
     * 会员生日、纪念日添加
     *
     * @param json  json格式数据
     * @param callback   回调
     */
    public void submitCustomerRecord(String json,  ApiCallback callback){
        // The cast throws ClassCastException unless the callback passed in is a ResponseCallback.
        ApiClient.getInstance().submitCustomerRecord(AppSession.AppConfig.getCustomerId()+"",json,(ResponseCallback) callback);
    }


    /**
     * 会员生日、纪念日查询
     *
     * @param date  日期
     * @param callback  回调
     */
    public void queryRecordList(String date, ApiCallback callback){
        ApiClient.getInstance().queryRecordList(AppSession.AppConfig.getCustomerId()+"",date,callback);
    }
}
