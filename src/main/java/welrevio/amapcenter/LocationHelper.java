/*
 * Singleton whose request method forwards to AmapLocationManager just as LocationCenter does,
 * dropping the returned OnceLocationBusiness, so the request can't be stopped from here.
 */
package welrevio.amapcenter;

import android.content.Context;

/**
 * 定位帮助类
 */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /** 定位一次，成功后回调listener（主线程） */
    public void requestOnceLocation(Context context, OnceLocationBusiness.LocationInfoListener listener) {
        AmapLocationManager.getInstance().startOnceLocation(context, listener);
    }
}
