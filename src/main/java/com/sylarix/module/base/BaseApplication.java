/*
 * Application base that sets up the shared image loader at startup. It also offers setters for
 * logging, crash reporting, the footer color and the no-network layout. onCreate initializes
 * ImageLoader once per process. initLogger must run before setLogMethodCount, because that method
 * adjusts the Settings object initLogger stores. The footer color and the crash-reporting flag are
 * saved through SharedPrefs under this class's key constants.
 */
package com.sylarix.module.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;
import com.pgyersdk.crash.PgyCrashManager;
import com.sylarix.module.R;
import com.sylarix.module.util.SharedPrefs;
import com.sylarix.module.http.TimeoutHttpStack;
import com.sylarix.module.request.LogUtil;

public class BaseApplication extends Application
{
    /**
     * Preference key under which setFooterBgColor saves the resolved color value.
     */
    public static final String FOOTER_BG_COLOR="FOOTER_BG_COLOR";
    private static final String EXTRA_ENABLE_PGY="EXTRA_ENABLE_PGY";//使用内测宝

    /**
     * Kept from initLogger so later calls can change the same logger setup; it stays null until
     * initLogger runs.
     */
    private Settings logSettings;

    //base为没网络时应该显示的view 其他model extend 升在onCreate时修改该字段 若为空则使用base的
    private int baseNoNetConnectionLayoutId= R.layout.layout_no_net_connection;

    public int getBaseNoNetConnectionLayoutId() {
        return baseNoNetConnectionLayoutId;
    }

    public void setBaseNoNetConnectionLayoutId(int baseNoNetConnectionLayoutId) {
        this.baseNoNetConnectionLayoutId = baseNoNetConnectionLayoutId;
    }

    public void onCreate() {
        super.onCreate();

        // Images are fetched through TimeoutHttpStack, which is given two 6000 values. Decoded
        // images are capped at 800x1280 for both the memory and the disk cache, and no processor
        // runs before disk storage.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .imageDownloader(new TimeoutHttpStack(getApplicationContext(),6000,6000))
                .memoryCacheExtraOptions(800, 1280)
                .diskCacheExtraOptions(800, 1280, null)
                .build();//开始构建
        ImageLoader.getInstance().init(config);

    }

    public void setFooterBgColor(int colorId){
        // Saves the resolved color integer, not the resource id, so readers need no Resources
        // lookup.
        SharedPrefs.put(this,FOOTER_BG_COLOR,getResources().getColor(colorId));
    }

    public void onTerminate() {
        super.onTerminate();
    }

    public void initLogger(String tag,boolean isLoggable){
        LogLevel level;
        if(isLoggable){
            level = LogLevel.FULL;
        }else{
            level = LogLevel.NONE;
        }
        logSettings = Logger.init(tag);//logTag
        // A false flag maps to LogLevel.NONE, which silences output without skipping Logger.init.
        logSettings.logLevel(level).hideThreadInfo();
    }

    public void setLogMethodCount(int count){
        if(logSettings!=null){
            logSettings.methodCount(count);
        }else{
            LogUtil.error("logSettings is empty, cause of without initLogger");
        }
    }

    /**
     * Passing false only records the flag; registration happens only when it is true.
     */
    public void enablePgy(boolean isEnable){
        SharedPrefs.put(this,EXTRA_ENABLE_PGY,isEnable);
        if(isEnable) {
            PgyCrashManager.register(this);
        }
    }

    public boolean isPgyEnable() {
        return SharedPrefs.get(this,EXTRA_ENABLE_PGY);
    }
}
