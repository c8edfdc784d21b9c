/*
 * Base for a parsed server response. Subclasses decide success in isResultSuccess and fill the
 * protected resultCode and noticeMessage, directly or through the setters; both stay null until
 * set.
 */
package com.sylarix.androidframe.framework.model.analysis;

/**
 * 服务器返回数据的解析基类
 * 子类负责从返回数据中取出结果码、提示信息与数据
 */
public abstract class BaseAnalysis<M> {

    /**
     * 结果码
     */
    protected String resultCode;

    /**
     * 服务器返回的提示信息
     */
    protected String noticeMessage;

    /**
     * 请求结果是否成功
     */
    public abstract boolean isResultSuccess();

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }
}
