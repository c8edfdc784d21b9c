/*
 * Adapts ResponseCallback to the server's JSON envelope. onSuccess2 wraps the response in
 * ApiResponse and calls handleSuccess when the code marks success. Otherwise it may toast the
 * server message or a default message, then calls onFailed with TYPE_BUSINESS_ERROR and
 * onBusinessFailure. Volley errors toast the default message when enabled and call onFailed with
 * TYPE_NETWORK_ERROR. Toasts use the given activity, or else the fragment's activity if it is
 * attached.
 */
package com.sylarix.module.request;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.VolleyError;
import com.sylarix.module.util.ToastHelper;

import org.json.JSONObject;

/**
 * 应用API回调函数，专用于利用API接口获得Json结果
 */
public abstract class ApiCallback extends ResponseCallback {

    /**
     * Values passed to onFailed to tell a rejected or unprocessable response from a transport
     * error.
     */
    public static final int TYPE_BUSINESS_ERROR = 1;
    public static final int TYPE_NETWORK_ERROR = 2;

    /**
     * Log tag for responses and errors.
     */
    private String tag = "RequestApi";
    private String defaultErrorMessage = "服务器开了会小差，稍后再试吧~";
    /**
     * 是否使用服务器返回的失败信息
     */
    private boolean useServerMessage = false;
    /**
     * 是否显示出错消息
     */
    private boolean showErrorTip = true;

    @Override
    public ResponseCallback setDialog(Dialog dialog) {
        // withDialog calls super.setDialog, not this override, so there is no loop; callers
        // chaining through either name get this ApiCallback back.
        return withDialog(dialog);
    }

    @Override
    public ResponseCallback setView(View view) {
        return withView(view);
    }

    /**
     * Activity constructors leave fragment null, so toasts always use this activity.
     */
    public ApiCallback(Activity activity) {
        super(activity);
    }

    /**
     * @param useServerMessage 是否使用服务器返回的消息
     */
    public ApiCallback(Activity activity, boolean useServerMessage) {
        super(activity);
        this.useServerMessage = useServerMessage;
    }

    /**
     * @param useServerMessage 是否使用服务器返回的消息
     * @param showErrorTip     是否显示失败消息
     */
    public ApiCallback(Activity activity, boolean useServerMessage, boolean showErrorTip) {
        super(activity);
        this.useServerMessage = useServerMessage;
        this.showErrorTip = showErrorTip;
    }

    public ApiCallback(Fragment fragment) {
        super(fragment);
    }

    /**
     * @param useServerMessage 是否使用服务器消息
     */
    public ApiCallback(Fragment fragment, boolean useServerMessage) {
        super(fragment);
        this.useServerMessage = useServerMessage;
    }

    /**
     * @param useServerMessage 是否使用服务器消息
     * @param showErrorTip     是否显示失败消息
     */
    public ApiCallback(Fragment fragment, boolean useServerMessage, boolean showErrorTip) {
        super(fragment);
        this.useServerMessage = useServerMessage;
        this.showErrorTip = showErrorTip;
    }

    public boolean isShowErrorTip() {
        return showErrorTip;
    }

    /**
     * 设置是否显示错误提示信息
     */
    public void setShowErrorTip(boolean showErrorTip) {
        this.showErrorTip = showErrorTip;
    }

    public boolean isUseServerMessage() {
        return useServerMessage;
    }
    public String getDefaultErrorMessage() {
        return defaultErrorMessage;
    }

    public void setUseServerMessage(boolean useServerMessage) {
        this.useServerMessage = useServerMessage;
    }

    public void setDefaultErrorMessage(String defaultErrorMessage) {
        this.defaultErrorMessage = defaultErrorMessage;
    }

    @Override
    public final void onSuccess2(JSONObject response) {
        // The whole response is logged before parsing; ApiResponse then logs it again in unescaped
        // form.
        LogUtil.info(tag, "response:" + response);
        ApiResponse apiResponse = new ApiResponse(response);
        // Success means the Code field equals "000".
        if (apiResponse.isSuccess()) {
            try {
                // Any exception from handleSuccess is logged and turned into a business failure;
                // onBusinessFailure is not called in that case.
                handleSuccess(apiResponse);
            } catch (Exception e) {
                LogUtil.error(tag, e);
                onFailed(TYPE_BUSINESS_ERROR);
            }
        } else {
            // With showErrorTip false, no toast is shown, but the failure callbacks still run.
            if (showErrorTip) {
                if (useServerMessage) {
                    if (activity != null) {
                        // Prefixing "" turns a null message into the text "null" instead of
                        // throwing.
                        ToastHelper.showToast(activity, "" + apiResponse.getMessage());
                    } else if (fragment != null && fragment.getActivity() != null) {
                        ToastHelper.showToast(fragment.getActivity(), "" + apiResponse.getMessage());
                    }
                } else {
                    showDefaultError();
                }
            }
            // onFailed always runs before onBusinessFailure, so the generic handler sees the
            // failure first.
            onFailed(TYPE_BUSINESS_ERROR);
            onBusinessFailure(apiResponse);
        }
    }

    /**
     * 业务失败返回
     */
    public void onBusinessFailure(ApiResponse apiResponse) {

    }

    @Override
    public final void onError(VolleyError error) {
        // Network errors never use the server message, because there is no envelope to read.
        if (showErrorTip) {
            showDefaultError();
        }
        // A null error is still reported to onFailed; only the logging is skipped.
        if (error != null) {
            LogUtil.error(tag, error);
        }
        onFailed(TYPE_NETWORK_ERROR);
    }

    public ApiCallback withView(View view) {
        super.setView(view);
        return this;
    }

    public ApiCallback withDialog(Dialog dialog) {
        super.setDialog(dialog);
        return this;
    }

    /**
     * Shows nothing when neither an activity nor an attached fragment is present.
     */
    private void showDefaultError() {
        if (activity != null) {
            ToastHelper.showToast(activity, defaultErrorMessage);
        } else if (fragment != null && fragment.getActivity() != null) {
            ToastHelper.showToast(fragment.getActivity(), defaultErrorMessage);
        }
    }

    /**
     * 业务或网络错误
     */
    public abstract void onFailed(int type);

    /**
     * 成功
     */
    public abstract void handleSuccess(ApiResponse response) throws Exception;

}
