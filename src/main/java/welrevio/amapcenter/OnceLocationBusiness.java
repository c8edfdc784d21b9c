/*
 * Runs one AMap location request and delivers a successful result at most once. start() builds a
 * one-shot client with address lookup on the application context and registers this object as its
 * listener. onLocationChanged() releases the client, detaches the listener and, on success, passes
 * one AmapLocation to all three getLocation overloads. stop() releases the client and cancels a
 * pending request.
 */
package welrevio.amapcenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sylarix.module.request.LogUtil;

/**
 * 单次定位：定位一次，成功后回调并释放定位客户端
 */
public class OnceLocationBusiness implements AMapLocationListener {
    private static final String TAG = "OnceLocationBusiness";

    /**
     * 定位结果回调。同一次定位以三种形式回调，按需覆盖其中一个方法；定位失败时不回调
     */
    public static abstract class LocationInfoListener {
        public void getLocation(LocationInfo locationInfo) {
        }

        public void getLocation(AmapLocationInfo amapLocationInfo) {
        }

        public void getLocation(AmapLocation amapLocation) {
        }
    }

    private final Context context;
    private LocationInfoListener listener;
    private AMapLocationClient client;

    public OnceLocationBusiness(Context context, LocationInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        if (context == null) {
            LogUtil.error(TAG, "定位失败：context为空");
            return;
        }
        // Releases the client from an earlier start(), so calling start() twice leaves one request
        // running.
        stop();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        // Uses the application context so the client holds no reference to an Activity.
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        stop();
        // Takes the listener and clears the field before checking the result. Any result, even a
        // failure, ends this business, and a later result reaches no one.
        LocationInfoListener l = listener;
        listener = null;
        if (location == null || location.getErrorCode() != AmapConstants.LOCATION_SUCCESS) {
            LogUtil.error(TAG, "定位失败：" + (location == null ? "无结果"
                    : location.getErrorCode() + " " + location.getErrorInfo()));
            return;
        }
        if (l != null) {
            AmapLocation amapLocation = new AmapLocation(location);
            // The casts choose the overload at compile time. The same object goes out as
            // LocationInfo, then AmapLocationInfo, then AmapLocation, in that order.
            l.getLocation((LocationInfo) amapLocation);
            l.getLocation((AmapLocationInfo) amapLocation);
            l.getLocation(amapLocation);
        }
    }
}
