/*
 * Process-wide singleton that starts one-shot location requests.
 */
package welrevio.amapcenter;

import android.content.Context;

/**
 * 高德定位管理，发起定位请求
 */
public class AmapLocationManager {
    private static final AmapLocationManager INSTANCE = new AmapLocationManager();

    private AmapLocationManager() {
    }

    public static AmapLocationManager getInstance() {
        return INSTANCE;
    }

    /** 单次定位，成功后回调listener（主线程） */
    public OnceLocationBusiness startOnceLocation(Context context, OnceLocationBusiness.LocationInfoListener listener) {
        OnceLocationBusiness business = new OnceLocationBusiness(context, listener);
        business.start();
        // Returned so a caller can call stop() to cancel before a result arrives.
        return business;
    }
}
