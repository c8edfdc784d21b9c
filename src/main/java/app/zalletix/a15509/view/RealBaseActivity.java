/*
 * Base screen that loads the session config before the parent's onCreate when none is loaded yet.
 * It also reports pause and resume to Umeng analytics, cancels this activity's pending API
 * requests on destroy, and passes activity results on to the share SDK. A helper checks whether
 * the app's own process is in the foreground.
 */
package app.zalletix.a15509.view;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class RealBaseActivity extends BaseActivity {

    @Override
    protected void onPause() {
        LogUtil.debug(TAG, "onPause");
        super.onPause();
        // This call pairs with MobclickAgent.onResume so analytics can time each visit to the
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests ApiClient holds for this activity are cancelled once it is destroyed, so their
        // results are not delivered to a dead screen.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        LogUtil.debug(TAG, "onResume");
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loading runs before super.onCreate so setup in the parent and in subclasses can already
        // read AppSession.AppConfig.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result forwarded to finish flows it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*
 * APP是否在前台
 */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null list from the system is treated as not in the foreground.
        if (appProcesses == null)
            return false;

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
