// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.YWAPI): the kit's entry point. It keeps the
// application and hands out one YWIMKit per account (see YWIMKit: no IM server).
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static Context context;
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    public static void init(Application application, String key) {
        context = application;
        Log.i("YWAPI", "init " + key);
    }

    public static void enableSDKLogOutput(boolean enable) {
        Log.i("YWAPI", "sdk log " + (enable ? "on" : "off"));
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        if (userId == null || userId.length() == 0) {
            return null;
        }
        String k = key + "/" + userId;
        YWIMKit kit = kits.get(k);
        if (kit == null) {
            kit = new YWIMKit(userId, key);
            kits.put(k, kit);
        }
        return kit;
    }

    /** The kit of the account, or null when none was made. */
    public static synchronized YWIMKit findIMKit(String userId, String key) {
        return kits.get(key + "/" + userId);
    }

    static Context getContext() {
        return context;
    }
}
