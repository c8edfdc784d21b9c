package com.sylarix.androidframe.framework.model.request;

import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;

/**
 * 请求回调，由请求管理类按以下顺序调度:
 * onRequestStart -> onAddTag -> (onGetAnalysisResponse | onNetErrorResponse | onDataErrorResponse) -> onRequestEnd
 */
public interface BaseCallback<M> {

    /**
     * 请求开始
     */
    void onRequestStart();

    /**
     * 请求加入队列时回传其标签，便于取消
     */
    void onAddTag(String tag);

    /**
     * 解析成功后的数据
     */
    void onGetAnalysisResponse(BaseAnalysis<M> analysis);

    /**
     * 网络错误
     *
     * @param isServer true: 服务器错误; false: 无网络连接
     */
    void onNetErrorResponse(Throwable throwable, boolean isServer);

    /**
     * 数据错误
     *
     * @param throwable 回调处理时抛出的异常，服务器返回失败时为null
     */
    void onDataErrorResponse(Throwable throwable, BaseAnalysis<M> analysis);

    /**
     * 请求结束（每条路径只回调一次）
     */
    void onRequestEnd();

    /**
     * Per-callback error handling: retryCount 1 shows a prompt, 2 an error page, and enabled adds
     * the server's message.
     */
    RetryConfig getBaseRequestErrorConfig();

    void setBaseRequestErrorConfig(RetryConfig errorConfig);
}
