/*
 * Static session state. loadConfig reads app key values from resources and sets AppConfig to the
 * newest saved customer in AppDataCache, and every login, store and guide check is derived from
 * that field. needLogin and getCustomerId reload from the cache when no logged-in customer is in
 * memory, so they work before an explicit load. Server addresses come from preferences with
 * resource defaults, and the H5 address can be replaced by a value from the server.
 */
package app.zalletix.a15509.core;

import android.content.Context;
import android.net.Uri;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;

/**
 * 会话：当前登录的顾客(及其导购)与服务器地址等配置
 */
public class AppSession {

    /** 服务器地址的设置项，未设置时用资源里的默认值 */
    public static final String PREF_BASE_URL = "BASE_URL";
    public static final String PREF_H5_BASE_URL = "H5_BASE_URL";

    /** 当前登录的顾客，未登录时为null */
    public static CustomerBean AppConfig;

    /** 应用(即时通讯)的appKey */
    public static String appKey = "";
    /** 导购没有配置appKey时使用的默认值 */
    public static String defaultGuiderAppKey = "";

    private static String appSecret = "";

    /**
     * 从本地缓存中加载已登录的顾客，并读取应用配置
     */
    public static void loadConfig(Context context) {
        Context appContext = context.getApplicationContext();
        // Resource values are read again on every load, including after each login.
        appKey = appContext.getString(R.string.app_key);
        appSecret = appContext.getString(R.string.app_secret);
        defaultGuiderAppKey = appContext.getString(R.string.default_guider_app_key);
        // Null when no customer has been saved.
        AppConfig = AppDataCache.getInstance(appContext).loadCustomer();
    }

    /**
     * 登录(绑定)成功后，缓存里已保存顾客信息，重新加载会话
     */
    public static void onLoginSuccess(Context context) {
        // Reloading makes the customer that was just saved by AppDataCache.saveCustomer become
        // AppConfig.
        loadConfig(context);
    }

    public static boolean isConfigLoaded() {
        return AppConfig != null;
    }

    public static boolean isLoggedIn() {
        // Requires a positive id; a loaded customer with id 0 counts as logged out.
        return AppConfig != null && AppConfig.getCustomerId() > 0;
    }

    /**
     * 是否需要进入登录页：会话里和缓存里都没有已登录的顾客
     */
    public static boolean needLogin(Context context) {
        // Goes to the cache only when not logged in, so a login saved elsewhere is picked up,
        // while a logged-in session is not read again.
        if (!isLoggedIn()) {
            loadConfig(context);
        }
        return !isLoggedIn();
    }

    /**
     * 只有登录后才能发起顾客相关的请求
     */
    public static boolean canRequest() {
        return isLoggedIn();
    }

    /**
     * 只有登录后才去请求导购信息(启动广告)
     */
    public static boolean shouldLoadWelcomeAd() {
        return isLoggedIn();
    }

    /**
     * 当前顾客是否有导购信息
     */
    public static boolean hasGuideInfo() {
        GuideBean guideBean = AppConfig == null ? null : AppConfig.getGuideBean();
        // A guide counts only with a positive guiderId.
        return guideBean != null && guideBean.getGuiderId() > 0;
    }

    /**
     * 是否已绑定门店
     */
    public static boolean isBindStore() {
        GuideBean guideBean = AppConfig == null ? null : AppConfig.getGuideBean();
        // storeId is text; a value that IdParser turns into 0 or less counts as not bound.
        return guideBean != null && IdParser.parseInt(guideBean.getStoreId()) > 0;
    }

    /**
     * 用户类型："0"未绑定门店，"1"已绑定门店
     */
    public static String getUserType() {
        return isBindStore() ? "1" : "0";
    }

    /**
     * 品牌模式：导购属于某个品牌商家
     */
    public static boolean isBrandMode() {
        GuideBean guideBean = AppConfig == null ? null : AppConfig.getGuideBean();
        // The same rule as isBindStore, applied to businessId.
        return guideBean != null && IdParser.parseInt(guideBean.getBusinessId()) > 0;
    }

    public static int getCustomerId(Context context) {
        if (AppConfig == null) {
            // Loads on demand; if there is still no customer the id is 0.
            loadConfig(context);
        }
        return AppConfig == null ? 0 : AppConfig.getCustomerId();
    }

    /**
     * 请求凭证：当前顾客的id
     */
    public static String getToken(Context context) {
        // e.g. customer 123 gives "123"; without a customer the result is "0".
        return String.valueOf(getCustomerId(context));
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getMoreStoreId() {
        GuideBean guideBean = AppConfig == null ? null : AppConfig.getGuideBean();
        // Empty string when there is no guide; otherwise whatever storeId the guide holds.
        return guideBean == null ? "" : guideBean.getStoreId();
    }

    /**
     * 默认的分享图片：商家的应用图标
     */
    public static String getDefaultShareImageUrl() {
        return AppConfig == null ? "" : AppConfig.getAppLogo();
    }

    /**
     * 服务器接口地址，可由设置项改写(测试及启动时指向本机的服务)
     */
    public static String getBaseUrl() {
        Context context = App.getContext();
        // A stored preference takes precedence; otherwise the resource default is used.
        return PrefsHelper.getStringOrDefault(context, PREF_BASE_URL, context.getString(R.string.base_url));
    }

    /**
     * H5页面地址：服务器下发的html5Url，或设置项，或资源里的默认值
     */
    public static String getH5BaseUrl() {
        Context context = App.getContext();
        return PrefsHelper.getStringOrDefault(context, PREF_H5_BASE_URL, context.getString(R.string.h5_base_url));
    }

    public static void setHtml5Url(String html5Url) {
        // Empty values are ignored so that a missing html5Url does not erase a stored address.
        if (!StringUtils2.isEmpty(html5Url)) {
            PrefsHelper.putString(App.getContext(), PREF_H5_BASE_URL, html5Url);
        }
    }

    public static String getH5Host() {
        // Falls back to the whole address when Uri finds no host in it.
        String host = Uri.parse(getH5BaseUrl()).getHost();
        return host == null ? getH5BaseUrl() : host;
    }
}
