/*
 * Lets work go on only when NetworkUtils reports that a network is available.
 */
package com.sylarix.module.check;

import android.content.Context;

import com.sylarix.module.util.NetworkUtils;

/**
 * 状态检查，网络可用时才可继续操作
 */
public class StateChecker {

    public static boolean isReady(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
