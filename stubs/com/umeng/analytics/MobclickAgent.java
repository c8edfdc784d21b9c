// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): page and event counting.
// Nothing is sent anywhere; each call is written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId + " (" + name(context) + ")");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + name(context));
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + name(context));
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
