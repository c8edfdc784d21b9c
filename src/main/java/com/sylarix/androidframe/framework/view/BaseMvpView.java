/*
 * View contract used by BasePresenter2, which calls onNetDisConnect or onNetReConnect on network
 * events; the two permission methods report their results through a PermissionCallBack.
 */
package com.sylarix.androidframe.framework.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.sylarix.androidframe.common.permission.PermissionCallBack;

/**
 * View层基础接口: 网络状态变化与权限申请
 */
public interface BaseMvpView extends MvpView {

    /**
     * 网络断开
     */
    void onNetDisConnect();

    /**
     * 网络重连
     */
    void onNetReConnect();

    void requestPermission(String permission, PermissionCallBack callBack);

    void requestPermissions(String[] permissions, PermissionCallBack callBack);
}
