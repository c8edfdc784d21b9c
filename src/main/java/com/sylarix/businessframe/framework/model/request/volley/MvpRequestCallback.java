/*
 * Non-paging counterpart of the paging callback, bound to a BaseLcePresenter. It shows a full
 * loader at start and shows content on success. It maps network and data errors into a
 * RequestError that is shown as a toast or an error page according to the retry config. It keeps
 * no page number, item count or loading flag, so onResponseData and onRequestEnd do nothing.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import android.support.annotation.NonNull;

import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;
import com.sylarix.androidframe.framework.model.request.RetryConfig;
import com.sylarix.androidframe.framework.presenter.BaseLcePresenter;
import com.sylarix.androidframe.framework.view.BaseMvpLceView;
import com.sylarix.businessframe.framework.model.analysis.JsonAnalysis;
import com.sylarix.businessframe.framework.model.request.DefaultRetryConfig;
import com.sylarix.businessframe.framework.model.request.RequestError;

/**
 * 所以抽象方法都由Callback负责调度
 *
 * 使用BaseLcePresenter触发
 */

public abstract class MvpRequestCallback<M> extends JsonResponseCallback<M> {

    /**
     * Presenter whose view receives loading, content and error calls.
     */
    private BaseLcePresenter<M, BaseMvpLceView<M>> presenter;

    /**
     * Default config until replaced; its retry count selects the error display.
     */
    private RetryConfig errorConfig = new DefaultRetryConfig();

    public MvpRequestCallback(@NonNull BaseLcePresenter<M, BaseMvpLceView<M>> presenter) {
        this.presenter = presenter;
    }

    @Override
    public RetryConfig getBaseRequestErrorConfig() {
        return errorConfig;
    }

    @Override
    public void setBaseRequestErrorConfig(RetryConfig errorConfig) {
        // Replaces the config used by both error handlers from the next error on.
        this.errorConfig = errorConfig;
    }

    @Override
    public void onNetErrorResponse(Throwable throwable, boolean isServer) {
        RequestError error = new RequestError();
        // Type 1 keeps the throwable for server failures; type 2 is the offline case without a
        // throwable.
        if (isServer) {
            error.setErrorType(1);
            error.setThrowable(throwable);
        } else {// 网络
            error.setErrorType(2);
        }
        // Retry count 1 shows a toast and 2 shows an error page; other counts show nothing.
        if (errorConfig.getRetryCount() == 1) {
            presenter.getView().showToastError(error);
        } else if (errorConfig.getRetryCount() == 2) {
            presenter.getView().showErrorPage(error);
        }
    }

    @Override
    public void onDataErrorResponse(Throwable throwable, BaseAnalysis<M> baseAnalysis) {
        RequestError error = new RequestError();
        // Type 3 wraps an exception thrown while handling a successful reply; type 4 carries the
        // server's result code.
        if (throwable != null) {
            error.setErrorType(3);
            error.setThrowable(throwable);
        } else {
            error.setErrorType(4);
            error.setResultCode(baseAnalysis.getResultCode());
            // The notice message is copied only when the config is enabled.
            if (errorConfig.isEnabled()) {
                error.setNoticeMessage(baseAnalysis.getNoticeMessage());
            }
        }
        if (errorConfig.getRetryCount() == 1) {
            presenter.getView().showToastError(error);
        } else if (errorConfig.getRetryCount() == 2) {
            presenter.getView().showErrorPage(error);
        }
    }

    /**
     * 数据处理成功后的提供处理regular的必须接口
     *
     * @param analysis analysis
     */
    @Override
    public final void onResponseData(JsonAnalysis<M> analysis) {
    }

    @Override
    public final void onResponseSuccess(JsonAnalysis<M> analysis) {
        // Content is shown only while a view is attached.
        if (presenter.isViewAttached()) {
            presenter.getView().showContent();
        }
    }

    @Override
    public void onRequestStart() {
        // Always passes true, since there is no paging to distinguish first and later loads.
        if (presenter.isViewAttached()) {
            presenter.getView().showLoading(true);
        }
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public final void onAddTag(String tag) {
        // Forwards the request tag to the presenter.
        presenter.onBroadcastAction(tag);
    }
}
