/*
 * Shows toasts from any thread while keeping at most one on screen. Each public method picks a
 * text, duration and gravity and funnels into showToast. showToast drops null contexts and empty
 * text, switches to the application context and hands off to the main thread. There doShow cancels
 * the previous toast before showing the new one. The three message constants give fixed texts for
 * network and request failures.
 */
package com.sylarix.androidframe.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * toast提示：同一时间只显示一条，新的提示替换旧的；可在任意线程调用
 */
public class ToastUtil {

    public static final String MSG_NETWORK_ERROR = "网络不给力，请检查网络设置";
    public static final String MSG_NO_NETWORK = "当前网络不可用，请检查网络设置";
    public static final String MSG_DEFAULT_ERROR = "请求失败，请稍后重试";

    /**
     * Last toast shown. It is only read and written in doShow, which always runs on the main
     * thread, and cancelling it is how a new message replaces the old one.
     */
    private static Toast toast;
    /**
     * Bound to the main looper so that work posted from background threads runs on the thread
     * where the toast is created.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The public overloads that take a message differ only in name; all use LENGTH_SHORT at
     * default gravity except showLong and showCenter.
     */
    public static void show(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG, false);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showSuccess(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showSuccessToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showWarning(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showError(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    /**
     * 屏幕中间显示
     */
    public static void showCenter(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, true);
    }

    /**
     * 默认的请求失败提示
     */
    public static void showError(Context context) {
        showToast(context, MSG_DEFAULT_ERROR, Toast.LENGTH_SHORT, false);
    }

    public static void showDefaultError(Context context) {
        showToast(context, MSG_DEFAULT_ERROR, Toast.LENGTH_SHORT, false);
    }

    public static void showRequestError(Context context) {
        showToast(context, MSG_DEFAULT_ERROR, Toast.LENGTH_SHORT, false);
    }

    /**
     * 网络请求出错
     */
    public static void showNetworkError(Context context) {
        showToast(context, MSG_NETWORK_ERROR, Toast.LENGTH_SHORT, false);
    }

    /**
     * 没有网络连接
     */
    public static void showNoNetwork(Context context) {
        showToast(context, MSG_NO_NETWORK, Toast.LENGTH_SHORT, false);
    }

    public static void showNoNetworkToast(Context context) {
        showToast(context, MSG_NO_NETWORK, Toast.LENGTH_SHORT, false);
    }

    private static void showToast(Context context, final String message, final int duration, final boolean center) {
        // 页面已销毁或没有内容时不提示
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Using the application context keeps the static toast from holding on to an Activity; the
        // passed context is used only when no application context is available.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread the toast is shown synchronously; from any other thread it is posted,
        // so it appears after the current main-thread work and in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(appContext, message, duration, center);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doShow(appContext, message, duration, center);
                }
            });
        }
    }

    private static void doShow(Context context, String message, int duration, boolean center) {
        if (toast != null) {
            // Cancelling first makes a rapid series of calls show only the newest message instead
            // of queueing them one after another.
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
