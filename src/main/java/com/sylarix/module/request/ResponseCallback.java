/*
 * Volley listener base that routes each outcome to an abstract handler and then ends the loading
 * state. onResponse casts the raw response to JSONObject and passes it through handleResponse to
 * onSuccess2, and errors go to onError; both paths then call hideLoading. showLoading shows the
 * dialog and disables the view. hideLoading re-enables the view, then dismisses the dialog if it
 * is showing, or else asks the owning BaseFragment or BaseActivity to stop loading.
 */
package com.sylarix.module.request;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;

import org.json.JSONObject;

/**
 * 响应处理
 *
 */
@Deprecated
public abstract class ResponseCallback implements Response.ErrorListener, Response.Listener {

    /**
     * Each constructor sets only one of dialog, activity and fragment; the dialog can also be
     * added later with setDialog.
     */
    protected Dialog dialog;
    private View view;
    protected Activity activity;
    protected Fragment fragment;

    public void onResponse(Object response) {
        // Requires a request that delivers a JSONObject; any other response type throws
        // ClassCastException here.
        JSONObject json = (JSONObject) response;
        handleResponse(json);
    }

    public View getView() {
        return view;
    }

    /**
     * 设置点击后变为不可点击的view
     */
    public ResponseCallback setView(View view) {
        this.view = view;
        return this;
    }


    /**
     * 设置加载状态dialog
     */
    public ResponseCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    public ResponseCallback(Activity activity) {
        this.activity = activity;
    }

    public ResponseCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 设置加载状态dialog
     */
    public ResponseCallback setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error handler runs before the loading state is cleared.
        onError(error);
        hideLoading();
    }

    public void handleResponse(JSONObject response) {
        // hideLoading runs only after onSuccess2 returns without throwing.
        onSuccess2(response);
        hideLoading();
    }

    /**
     * 显示载入状态页
     */
    public void showLoading() {
        // Skips show() when the dialog is already visible, so repeated calls do nothing more.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (view != null) {
            view.setEnabled(false);
        }

    }

    /**
     * 隐藏载入状态页
     */
    public void hideLoading() {
        if (view != null) {
            view.setEnabled(true);
        }
        // The owner's stopLoading is called only when no dialog is showing, so a visible dialog
        // and a page loader are never both cleared. The fragment is checked before the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (fragment != null && fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.stopLoading();
        } else if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.stopLoading();
        }
    }


    /**
     * 处理返回消息
     */
    public abstract void onSuccess2(JSONObject response);

    /**
     * 处理失败消息
     */
    public abstract void onError(VolleyError error);

}
