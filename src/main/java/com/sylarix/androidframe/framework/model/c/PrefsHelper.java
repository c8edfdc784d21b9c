/*
 * Static helpers that read and write strings, ints and booleans in one private SharedPreferences
 * file named by PREFS_NAME. Every call goes through getPrefs, so all keys share that single file
 * whatever Context is passed.
 */
package com.sylarix.androidframe.framework.model.c;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "androidframe_prefs";

    private static SharedPreferences getPrefs(Context context) {
        // Uses the application context, so the file is the same whether an Activity or a Service
        // calls.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a following get in this process already sees
        // the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 没有保存过时返回 0
     */
    public static int getInt(Context context, String key) {
        // Reading a key that was stored with another type, such as a string, throws
        // ClassCastException.
        return getPrefs(context).getInt(key, 0);
    }

    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有保存过时返回 false
     */
    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }
}
