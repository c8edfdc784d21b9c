/*
 * Singleton entry point that forwards a one-shot location request to AmapLocationManager and drops
 * the returned OnceLocationBusiness, so the request can't be stopped from here.
 */
package welrevio.amapcenter;

import android.content.Context;

/**
 * 定位中心：页面获取当前位置的入口
 */
public class LocationCenter {
    private static final LocationCenter INSTANCE = new LocationCenter();

    private LocationCenter() {
    }

    public static LocationCenter getInstance() {
        return INSTANCE;
    }

    /** 定位一次，成功后回调listener（主线程） */
    public void startLocation(Context context, OnceLocationBusiness.LocationInfoListener listener) {
        AmapLocationManager.getInstance().startOnceLocation(context, listener);
    }
}
