/*
 * Routes the outcome of a Volley JSON request to a paging presenter and its view. onRequestStart
 * sets the presenter's loading flag and shows a full or partial loader depending on the page
 * number. A successful response advances the page number, stores the item count and shows content.
 * Network and data errors are wrapped in a RequestError and shown as a toast or an error page,
 * according to the retry config. Every view call is skipped while the view is detached, but
 * presenter bookkeeping still happens, and onRequestEnd clears the loading flag.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import android.support.annotation.NonNull;

import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;
import com.sylarix.androidframe.framework.model.request.RetryConfig;
import com.sylarix.androidframe.framework.presenter.PagingLcePresenter;
import com.sylarix.androidframe.framework.view.BaseAbsMvpLceView;
import com.sylarix.businessframe.framework.model.analysis.JsonAnalysis;
import com.sylarix.businessframe.framework.model.request.DefaultRetryConfig;
import com.sylarix.businessframe.framework.model.request.RequestError;

/**
 * 所以抽象方法都由Callback负责调度
 */

public abstract class AbsMvpRequestCallback<M> extends JsonResponseCallback<M> {

    /**
     * Paging presenter shared by every callback method; its page number, item count and loading
     * flag are updated here.
     */
    private PagingLcePresenter<M, BaseAbsMvpLceView<M>> presenter;

    /**
     * Starts as a DefaultRetryConfig. Its retry count picks how errors are displayed, and its
     * enabled flag decides whether the server's notice message is copied into data errors.
     */
    private RetryConfig errorConfig = new DefaultRetryConfig();

    public AbsMvpRequestCallback(@NonNull PagingLcePresenter<M, BaseAbsMvpLceView<M>> presenter) {
        this.presenter = presenter;
    }

    @Override
    public RetryConfig getBaseRequestErrorConfig() {
        return errorConfig;
    }

    @Override
    public void setBaseRequestErrorConfig(@NonNull RetryConfig errorConfig) {
        this.errorConfig = errorConfig;
    }

    /**
     * 数据处理成功后的提供处理regular的必须接口
     *
     * @param analysis analysis
     */
    @Override
    public final void onResponseData(JsonAnalysis<M> analysis) {
        // Runs first in handleJsonResponse, so page 0 becomes 1 after the first successful page;
        // if a later step throws, the increment is kept.
        presenter.setPageNumber(presenter.getPageNumber() + 1);// 增加请求页数
        presenter.setItemCount(analysis.getItemCount());
    }

    @Override
    public final void onResponseSuccess(JsonAnalysis<M> analysis) {
        if (presenter.isViewAttached()) {
            presenter.getView().showContent();
        }
    }

    @Override
    public void onNetErrorResponse(Throwable throwable, boolean isServer) {
        // Type 1 keeps the throwable for a failure reported with isServer true; type 2, the
        // offline case, carries no throwable.
        RequestError error = new RequestError();
        if (isServer) {
            error.setErrorType(1);
            error.setThrowable(throwable);
        } else {// 网络
            error.setErrorType(2);
        }
        if (!presenter.isViewAttached()) {
            return;
        }
        // Retry count 1 shows a toast and 2 shows an error page; any other count shows nothing.
        if (errorConfig.getRetryCount() == 1) {
            // getView is called only while the view is attached, like onResponseSuccess.
            presenter.getView().showToastError(error);
        } else if (errorConfig.getRetryCount() == 2) {
            presenter.getView().showErrorPage(error);
        }
    }

    @Override
    public void onDataErrorResponse(Throwable throwable, BaseAnalysis<M> baseAnalysis) {
        RequestError error = new RequestError();
        if (throwable != null) {
            // Type 3 means handling a successful response threw; type 4 means the server reported
            // failure, so its result code is kept.
            error.setErrorType(3);
            error.setThrowable(throwable);
        } else {
            error.setErrorType(4);
            error.setResultCode(baseAnalysis.getResultCode());
            if (errorConfig.isEnabled()) {
                error.setNoticeMessage(baseAnalysis.getNoticeMessage());
            }
        }
        if (!presenter.isViewAttached()) {
            return;
        }
        if (errorConfig.getRetryCount() == 1) {
            presenter.getView().showToastError(error);
        } else if (errorConfig.getRetryCount() == 2) {
            presenter.getView().showErrorPage(error);
        }
    }

    @Override
    public void onRequestStart() {
        // The flag is set even when no view is attached, so onRequestEnd must follow to clear it.
        presenter.setLoading(true);
        if (presenter.isViewAttached()) {
            // Page 0 is the first load and gets showLoading(true); later pages pass false.
            if (presenter.getPageNumber() == 0) {
                presenter.getView().showLoading(true);
            } else {
                presenter.getView().showLoading(false);
            }
        }
    }

    @Override
    public final void onAddTag(String tag) {
        presenter.onBroadcastAction(tag);
    }

    @Override
    public void onRequestEnd() {
        presenter.setLoading(false);
    }
}
