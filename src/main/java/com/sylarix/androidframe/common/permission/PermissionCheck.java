/*
 * Checks runtime permissions for one Activity and tracks outstanding system requests. request
 * reports already-granted permissions at once, stores the callback under a new request code, and
 * asks the system for the rest. The host's onRequestPermissionsResult must pass its arguments to
 * handleResult. handleResult looks up and removes that callback, then calls it once per returned
 * permission.
 */
package com.sylarix.androidframe.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查：已授予的直接回调成功，其余向系统申请，
 * 结果由页面的 onRequestPermissionsResult 交给 {@link #handleResult} 分发
 */
public class PermissionCheck {

    private static final int BASE_REQUEST_CODE = 0x5100;

    private final Activity activity;
    /**
     * Maps each outstanding request code to its callback. An entry is removed when handleResult
     * dispatches it.
     */
    private final SparseArray<PermissionCallBack> pending = new SparseArray<PermissionCallBack>();
    /**
     * This counter only grows. The mask in request keeps codes bounded even after the int wraps.
     */
    private int requestCount = 0;

    public PermissionCheck(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请权限，每个权限的结果分别回调一次
     */
    public void request(PermissionCallBack callBack, String... permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // A granted permission gets onSuccess right away, before any system dialog appears.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (callBack != null) {
                    callBack.onSuccess(permission);
                }
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return;
        }
        // 只用低16位
        int requestCode = BASE_REQUEST_CODE + (requestCount++ & 0xFF);
        // A null callback is stored too, but handleResult reads a null lookup as an unknown code
        // and returns.
        pending.put(requestCode, callBack);
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
    }

    /**
     * 分发系统返回的申请结果；不是本类发起的请求忽略
     */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallBack callBack = pending.get(requestCode);
        if (callBack == null) {
            return;
        }
        // The entry is removed before dispatch so each request code delivers its results once.
        pending.remove(requestCode);
        for (int i = 0; i < permissions.length; i++) {
            // A missing or short grantResults array counts as denial, so each returned permission
            // still gets exactly one callback.
            boolean granted = grantResults != null && i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                callBack.onSuccess(permissions[i]);
            } else {
                callBack.onfail(permissions[i]);
            }
        }
    }
}
