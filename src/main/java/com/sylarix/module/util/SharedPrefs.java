/*
 * Reads and writes int and boolean values in one private preferences file, always opened through
 * the application context so any context works.
 */
package com.sylarix.module.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class SharedPrefs {

    /**
     * Every method uses this one file, so keys must be unique across all callers.
     */
    private static final String PREFS_NAME = "sylarix_module_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, int value) {
        // apply() writes to disk asynchronously; the new value is readable through these getters
        // at once.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 读取boolean值，没有时返回false
     */
    public static boolean get(Context context, String key) {
        // A key stored as an int read through this boolean getter throws ClassCastException.
        return getPrefs(context).getBoolean(key, false);
    }

    /**
     * 读取int值，没有时返回defValue
     */
    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        return getPrefs(context).contains(key);
    }
}
