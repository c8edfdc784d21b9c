/*
 * Posts the platform tag and the installed version code to the getVersionInfo endpoint, and the
 * caller's ApiCallback receives the server's answer.
 */
package app.zalletix.a15509.model.modelWork;

import android.content.Context;
import android.content.pm.PackageManager;

import app.zalletix.a15509.api.ApiClient;

import com.sylarix.module.request.ApiCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本检测model：把当前安装的版本号交给服务器，服务器回答是否有新版本(UpdataInfoModel)
 */
public class VersionCheckWork {

    public void getVersionInfo(Context context, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("AppType", "android");
        params.put("VersionCode", String.valueOf(getVersionCode(context)));
        ApiClient.getInstance().post("getVersionInfo", params, callback);
    }

    /**
     * Reads versionCode from this app's own package. If the package manager cannot find it, 0 is
     * reported instead.
     */
    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
