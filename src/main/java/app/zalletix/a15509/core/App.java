/*
 * Application subclass that stores itself in a static field at the start of onCreate, so
 * App.getContext() returns null before that point. onCreate then configures logging, calls
 * enablePgy according to the build type, loads the session, starts the IM SDK, sets the
 * push-notification click handler, registers for connectivity changes and counts the activities
 * that exist. It also holds the customer's location fields and a LiveShowManager that is created
 * on first use.
 */
package app.zalletix.a15509.core;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.zalletix.a15509.sdk.IM.IMSdkInitializer;
import app.zalletix.a15509.sdk.push.PushClickHandler;
import app.zalletix.a15509.view.liveShow.LiveShowManager;

import com.sylarix.androidframe.common.network.ConnectionBroadcastReceiver;
import com.sylarix.module.base.BaseApplication;
import com.umeng.message.PushAgent;

/**
 * 应用程序入口(Application)，App.getContext() 即应用上下文
 */
public class App extends BaseApplication {

    private static App context;

    /** 顾客当前位置，定位成功后更新 */
    public double customerLat;
    public double customerLng;
    public String customerCity;
    /** 首页返回的顾客与门店的距离 */
    public String distance;

    private LiveShowManager liveShowManager;
    // 存活的Activity数量，用来判断应用是否已启动
    private int activityCount;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because helpers such as ViewStyler and AppSession.getBaseUrl reach the
        // context only through getContext.
        context = this;
        // Logging is enabled only when the build is debuggable.
        initLogger("shop", !isRelease());
        enablePgy(isRelease());
        // Runs in Application.onCreate, before any activity is created, so AppSession.AppConfig is
        // already filled when the first screen starts.
        AppSession.loadConfig(this);
        IMSdkInitializer.initSdk(this);
        // 点击推送通知时交给PushClickHandler处理
        PushAgent.getInstance(this).setNotificationClickHandler(new PushClickHandler(this));
        // 网络状态变化由ConnectionMonitor通知各页面
        registerReceiver(new ConnectionBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Incremented on create and decremented on destroy, so the count includes stopped
                // activities, not only visible ones.
                activityCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 是否发布版(不可调试)
     */
    public boolean isRelease() {
        // A build without FLAG_DEBUGGABLE is treated as a release build.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * 应用界面是否已经启动
     */
    public boolean isAppStart() {
        // False before any activity has been created and again after all of them are destroyed.
        return activityCount > 0;
    }

    public LiveShowManager getLiveShowManager() {
        // Created on the first call rather than in onCreate.
        if (liveShowManager == null) {
            liveShowManager = new LiveShowManager();
        }
        return liveShowManager;
    }
}
