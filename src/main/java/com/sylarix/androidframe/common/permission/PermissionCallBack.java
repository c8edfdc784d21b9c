package com.sylarix.androidframe.common.permission;

/**
 * 权限申请结果回调
 */
public interface PermissionCallBack {

    /**
     * 权限已授予
     */
    void onSuccess(String permission);

    /**
     * 权限被拒绝
     */
    void onfail(String permission);
}
