/*
 * Reports whether the app may read location, accepting either fine or coarse permission.
 */
package app.zalletix.a15509.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 定位权限检查
 */
public class LocationPermissionUtil {

    /**
     * 是否已授予定位权限(精确或粗略定位其一即可)
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
