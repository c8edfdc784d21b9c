/*
 * Applies the IM SDK setup, then enables SDK log output only for non-release builds.
 */
package app.zalletix.a15509.sdk.IM;

import android.app.Application;

import app.zalletix.a15509.core.App;

import com.alibaba.mobileim.YWAPI;

public class IMSdkInitializer {

	public static void initSdk(Application appContext) {
        IMSdkSetup.apply();
		// 打开日志调试
		YWAPI.enableSDKLogOutput(!App.getContext().isRelease());
	}

}
