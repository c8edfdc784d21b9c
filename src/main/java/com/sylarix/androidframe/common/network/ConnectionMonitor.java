/*
 * Tracks in one process-wide instance whether Wi-Fi and mobile data are connected, and posts an
 * EventBus event only when overall connectivity flips between none and some. init seeds current
 * and previous flags from ConnectivityManager. Callers then use updateWifiState or
 * updateMobileState, which save the previous flags, refresh one of them and let notifyReconnected
 * or notifyDisconnected compare old against new. Those send a message to an internal Handler,
 * which logs and posts a RestrictedModelState. When Wi-Fi newly reads as connected, an HTTP probe
 * decides instead, and its Volley callback updates the flags.
 */
package com.sylarix.androidframe.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sylarix.androidframe.framework.model.RestrictedModelState;
import com.sylarix.module.request.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ConnectionMonitor {

    private static final String TAG = ConnectionBroadcastReceiver.class.getName();

    private static final int MSG_DISCONNECTED = 1;
    private static final int MSG_RECONNECTED = MSG_DISCONNECTED + 1;

    private static ConnectionMonitor instance = new ConnectionMonitor();

    public static ConnectionMonitor getInstance() {
        return instance;
    }

    /**
     * Each current flag has a previous copy so the notify methods can fire on transitions instead
     * of on every update.
     */
    private boolean wifiConnected = false;
    private boolean lastWifiConnected = false;
    private boolean mobileConnected = false;
    private boolean lastMobileConnected = false;
    /**
     * Built lazily on the first Wi-Fi probe and reused afterwards.
     */
    private RequestQueue requestQueue;

    private ConnectionMonitor() {
    }

    /**
     * Making previous equal to current means the first update compares against real state; without
     * init all flags start false, and the first connected reading would post a reconnect.
     */
    public void init(Context context) {
        this.wifiConnected = checkWifi(context);
        this.lastWifiConnected = this.wifiConnected;
        this.mobileConnected = checkMobile(context);
        this.lastMobileConnected = this.mobileConnected;
    }

    /**
     * Both checks ask ConnectivityManager about one network type and treat a null NetworkInfo as
     * disconnected.
     */
    protected boolean checkWifi(Context context) {
        // 获取网络的连接情况
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    protected boolean checkMobile(Context context) {
        // 获取网络的连接情况
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * 检测是否有网络连接
     */
    public boolean isConnected() {
        return this.wifiConnected || this.mobileConnected;
    }

    /**
     * wifi是否连接
     */
    public boolean getWifiConnected() {
        return this.wifiConnected;
    }

    /**
     * 移动流量是否连接
     */
    public boolean getMobileConnected() {
        return this.mobileConnected;
    }

    protected void notifyDisconnected() {
        // Fires only on the edge from at least one connected to neither, e.g. last Wi-Fi true, now
        // both false sends MSG_DISCONNECTED, while a later update still all false sends nothing.
        boolean needToNotify = !wifiConnected && !mobileConnected
                && (lastMobileConnected || lastWifiConnected);
        if (needToNotify) {
            this.handler.sendEmptyMessage(MSG_DISCONNECTED);
        }
    }

    protected void notifyReconnected() {
        // Fires only when nothing was connected before and something is now, so moving from Wi-Fi
        // to mobile posts nothing.
        boolean needToNotify = (wifiConnected || mobileConnected)
                && !lastMobileConnected && !lastWifiConnected;
        if (needToNotify) {
            this.handler.sendEmptyMessage(MSG_RECONNECTED);
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds this field, which happens
     * when the static instance is created at class load, so that thread needs a Looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_RECONNECTED) {
                LogUtil.info(TAG, "reConnected");
                RestrictedModelState restrictedModelState = new RestrictedModelState(9);
                EventBus.getDefault().post(restrictedModelState);
            } else if (msg.what == MSG_DISCONNECTED) {
                LogUtil.info(TAG, "disConnected");
                RestrictedModelState restrictedModelState = new RestrictedModelState(8);
                EventBus.getDefault().post(restrictedModelState);
            }

            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });

    /**
     * The result arrives later in a Volley callback, not in this call.
     */
    protected void probeWifiAccess(Context context) {
        StringRequest stringRequest = new StringRequest("https://www.baidu.com", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.info(TAG, "testWifiAvailable success");

                // Shift the previous value before overwriting so notifyReconnected sees the
                // transition.
                lastWifiConnected = wifiConnected;
                wifiConnected = true;
                notifyReconnected();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.info(TAG, "testWifiAvailable error");
                // A failed probe also marks mobile down, so both flags end false and a disconnect
                // is reported if either was up.
                lastWifiConnected = wifiConnected;
                wifiConnected = false;
                lastMobileConnected = mobileConnected;
                mobileConnected = false;
                notifyDisconnected();
            }
        });

        // Get a RequestQueue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue queue = requestQueue;

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    protected void updateMobileState(Context context) {
        // Only mobile is refreshed, so the Wi-Fi pair stays equal; with Wi-Fi up, losing mobile
        // posts nothing.
        this.lastMobileConnected = this.mobileConnected;
        this.lastWifiConnected = this.wifiConnected;
        this.mobileConnected = checkMobile(context);
        if (this.mobileConnected) {
            notifyReconnected();
        } else {
            notifyDisconnected();
        }
    }

    protected void updateWifiState(Context context) {
        boolean tmpWifiConnected = checkWifi(context);
        this.lastMobileConnected = this.mobileConnected;
        // A down reading, or Wi-Fi already up, is stored directly; only off to on goes to the
        // probe, leaving wifiConnected false until it answers.
        if (!tmpWifiConnected || wifiConnected) {
            this.lastWifiConnected = this.wifiConnected;
            this.wifiConnected = tmpWifiConnected;
            if (this.wifiConnected) {
                notifyReconnected();
            } else {
                notifyDisconnected();
            }
        } else {
            //wifi可能接入，但是不一定能上网，检测下
            probeWifiAccess(context);
        }
    }
}
