/*
 * Carries the details of a failed request in the inherited error fields and keeps those fields in
 * step as each property is set. Setting the error type or the notice message recomputes the
 * displayed message. The throwable's message becomes the data, and the result code is copied into
 * the code.
 */
package com.sylarix.businessframe.framework.model.request;

import com.sylarix.androidframe.framework.model.request.ErrorInfo;

/**
 * 请求错误，按错误类型给出要展示的信息(statusCode 2: 展示 message)
 * errorType: 1 服务器错误, 2 无网络连接, 3 数据处理异常, 4 服务器返回失败
 */
public class RequestError extends ErrorInfo {

    public static final int TYPE_SERVER = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_DATA = 3;
    public static final int TYPE_RESULT = 4;

    private int errorType;
    private Throwable throwable;
    private String resultCode;
    private String noticeMessage;

    public RequestError() {
        // Every instance starts with status code 2, before any setter runs.
        setStatusCode(2);
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
        // The message is recomputed here so that it follows the type, but a non-empty notice
        // message still takes priority.
        updateMessage();
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
        // A null throwable clears the data. A throwable whose message is null produces the text
        // "null", because String.valueOf is called on a null object.
        setData(throwable == null ? null : String.valueOf(throwable.getMessage()));
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
        setCode(resultCode);
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
        updateMessage();
    }

    /**
     * 服务器的提示信息优先，否则按错误类型给出默认提示
     */
    private void updateMessage() {
        // Setter order does not matter. For example, setting the notice "x" and then type 1 still
        // shows "x".
        if (noticeMessage != null && noticeMessage.length() > 0) {
            setMessage(noticeMessage);
            return;
        }
        switch (errorType) {
            case TYPE_SERVER:
                setMessage("服务器繁忙，请稍后再试");
                break;
            case TYPE_NETWORK:
                setMessage("网络连接失败，请检查网络");
                break;
            case TYPE_DATA:
                setMessage("数据处理异常");
                break;
            case TYPE_RESULT:
                setMessage("请求失败，请稍后再试");
                break;
            default:
                // Any type outside 1 to 4, including the default 0, clears the message.
                setMessage(null);
                break;
        }
    }
}
