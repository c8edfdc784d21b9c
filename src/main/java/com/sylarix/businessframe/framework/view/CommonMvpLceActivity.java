/*
 * Base activity for Mosby LCE screens driven by an LcePresenter. Unlike the AbsRequestPresenter
 * variant, it leaves the data callbacks to subclasses and finalizes only the error-message and
 * network callbacks as no-ops. Permission requests go to the PermissionManager singleton. A lazily
 * created PermissionCheck receives the grant results. Error toasts pick an ErrorInfo field by
 * status code.
 */
package com.sylarix.businessframe.framework.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceActivity;
import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.androidframe.common.permission.PermissionCheck;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.framework.model.request.ErrorInfo;
import com.sylarix.androidframe.framework.view.BaseMvpLceView;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.framework.presenter.LcePresenter;

public abstract class CommonMvpLceActivity<CV extends View, M, V extends BaseMvpLceView<M>, P extends LcePresenter<M,
        V>> extends MvpLceActivity<CV, M, V, P> implements BaseMvpLceView<M> {

    /**
     * Stays null until getPermissionCheck runs; package-private.
     */
    PermissionCheck permissionCheck;

    @Override
    protected final String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Always returns null, and subclasses cannot change that.
        return null;
    }

    @Override
    public final void onNetDisConnect() {
    }

    @Override
    public final void onNetReConnect() {

    }

    @Override
    public final void requestPermission(String permission, PermissionCallBack param) {
        // Single and multiple permission requests share one manager call.
        PermissionManager.getInstance().requestPermission(this, param, permission);
    }

    @Override
    public final void requestPermissions(String[] permissions, PermissionCallBack param) {
        PermissionManager.getInstance().requestPermission(this, param, permissions);
    }


    @Override
    public void showErrorPage(ErrorInfo errorInfo) {
    }

    @Override
    public void showToastError(ErrorInfo errorInfo) {
        // Maps status 1 to the code, 2 to the message, 3 to the data and 4 to the URL; other
        // values show no toast.
        if (errorInfo.getStatusCode() == 2) {
            ToastUtil.show(this, errorInfo.getMessage());
        } else if (errorInfo.getStatusCode() == 1) {
            ToastUtil.show(this, errorInfo.getCode());
        } else if (errorInfo.getStatusCode() == 3) {
            ToastUtil.show(this, errorInfo.getData());
        } else if (errorInfo.getStatusCode() == 4) {
            ToastUtil.show(this, errorInfo.getUrl());
        }
    }

    /**
     * 返回检查类
     */
    public final PermissionCheck getPermissionCheck() {
        // Built on first call and cached for later calls.
        if (permissionCheck == null) {
            permissionCheck = new PermissionCheck(this);
        }
        return permissionCheck;
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Results are passed on only if a PermissionCheck already exists; super is always called
        // afterwards.
        if (permissionCheck != null) {
            permissionCheck.handleResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
