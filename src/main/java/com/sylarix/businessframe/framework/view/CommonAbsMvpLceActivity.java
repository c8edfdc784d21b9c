/*
 * Base activity for Mosby LCE screens whose presenter is an AbsRequestPresenter. The data, loading
 * and network callbacks are final and empty, so subclasses cannot hook them. Permission requests
 * go to the PermissionManager singleton. Error toasts take a field of ErrorInfo chosen by status
 * code. A PermissionCheck created lazily by getPermissionCheck receives runtime-permission
 * results.
 */
package com.sylarix.businessframe.framework.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceActivity;
import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.androidframe.common.permission.PermissionCheck;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.framework.model.request.ErrorInfo;
import com.sylarix.androidframe.framework.view.BaseAbsMvpLceView;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.framework.presenter.AbsRequestPresenter;

import java.util.List;

public abstract class CommonAbsMvpLceActivity<CV extends View, M, V extends BaseAbsMvpLceView<M>, P extends
        AbsRequestPresenter<M, V>>
        extends MvpLceActivity<CV, M, V, P> implements BaseAbsMvpLceView<M> {

    /**
     * Null until getPermissionCheck is first called; package-private.
     */
    PermissionCheck permissionCheck;

    @Override
    protected final String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Always null, and final so subclasses cannot supply a message.
        return null;
    }

    @Override
    public final void setData(M data) {

    }

    @Override
    public final void setDataList(List<M> data) {

    }

    @Override
    public final void loadData(boolean pullToRefresh) {

    }

    @Override
    public final void onNetDisConnect() {

    }

    @Override
    public final void onNetReConnect() {

    }

    @Override
    public final void requestPermission(String permission, PermissionCallBack param) {
        // Both request methods use the same manager call with this activity and the caller's
        // callback.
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
        // Status 1 shows the code, 2 the message, 3 the data and 4 the URL; any other status shows
        // nothing. Example: status 4 toasts errorInfo.getUrl().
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
        // Created once and reused, so results always reach the instance the caller holds.
        if (permissionCheck == null) {
            permissionCheck = new PermissionCheck(this);
        }
        return permissionCheck;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // If getPermissionCheck was never called, results go only to super.
        if (permissionCheck != null) {
            permissionCheck.handleResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
