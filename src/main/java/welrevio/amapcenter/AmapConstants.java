package welrevio.amapcenter;

import android.Manifest;

/**
 * 高德定位常量
 */
public class AmapConstants {
    /** 定位需要的权限 */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** 定位成功的错误码 */
    public static final int LOCATION_SUCCESS = 0;
}
