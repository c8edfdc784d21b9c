/*
 * Receives connectivity broadcasts and passes them to the shared ConnectionMonitor singleton. The
 * sticky broadcast delivered at registration goes to init. Each later broadcast refreshes mobile
 * state, then wifi state.
 */
package com.sylarix.androidframe.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 监听网络变化，交给 {@link ConnectionMonitor} 更新wifi和移动网络状态
 * <p>
 * 动态注册时系统会立即送来一次粘性广播，用它初始化当前状态，不算作一次变化
 */
public class ConnectionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action returns before the monitor is touched.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectionMonitor monitor = ConnectionMonitor.getInstance();
        if (isInitialStickyBroadcast()) {
            monitor.init(context);
            return;
        }
        monitor.updateMobileState(context);
        monitor.updateWifiState(context);
    }
}
