// Stand-in for Pgyer crash reporting (com.pgyersdk.crash.PgyCrashManager): register/unregister only.
// No report is sent; registering is written to the log.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {
    private static final String TAG = "PgyCrashManager";

    /**
     * Unlike the Pgyer SDK, no crash handler is installed; this only logs.
     */
    public static void register(Context context) {
        Log.i(TAG, "registered");
    }

    public static void unregister() {
        Log.i(TAG, "unregistered");
    }
}
