/*
 * Stores the push on/off switch and the logged-in member's alias in a private SharedPreferences
 * file. The methods here only read and write those two keys locally.
 */
package welrevio.umengcenter.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylarix.module.request.LogUtil;

/**
 * 推送设置：推送开关和设备绑定的别名（登录的会员），保存在本地
 */
public class PushHelper {
    private static final String TAG = "PushHelper";
    private static final String PREFS_NAME = "umengcenter_push";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_ENABLED = "enabled";

    private final SharedPreferences prefs;

    public PushHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 登录后绑定别名，推送发给该会员 */
    public void onLogin(String alias) {
        // apply() writes to disk in the background, but getAlias() on this preferences object
        // already sees the new value.
        prefs.edit().putString(KEY_ALIAS, alias).apply();
        LogUtil.debug(TAG, "alias set: " + alias);
    }

    /** 退出登录，解除别名，不再收到该会员的推送 */
    public void onLogout() {
        // Read before removal so the log line can name the alias that was cleared; it is null if
        // none was set.
        String alias = getAlias();
        prefs.edit().remove(KEY_ALIAS).apply();
        LogUtil.debug(TAG, "alias removed: " + alias);
    }

    public String getAlias() {
        return prefs.getString(KEY_ALIAS, null);
    }

    public boolean isPushEnabled() {
        // Defaults to true, so push counts as on until setPushEnabled(false) is stored.
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
