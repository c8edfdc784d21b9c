/*
 * Startup hook that only hands the application context to IMManager.init.
 */
package app.zalletix.a15509.sdk.IM;

import app.zalletix.a15509.core.App;

/**
 * 应用启动时的IM设置：初始化YWAPI，已登录的顾客创建IM账号，并设置联系人资料和消息通知
 */
public class IMSdkSetup {

    public static void apply() {
        IMManager.getInstance().init(App.getContext());
    }
}
