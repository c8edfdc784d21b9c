/*
 * Reports whether the active network is connected, using ConnectivityManager; a null context, a
 * missing service or no active network all give false. isConnected runs the same check.
 */
package com.sylarix.module.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is not yet connected also gives false.
        return info != null && info.isConnected();
    }

    /**
     * 是否已连接网络
     */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
