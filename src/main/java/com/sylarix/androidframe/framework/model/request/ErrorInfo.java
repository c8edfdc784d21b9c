/*
 * Mutable holder for one request failure, passed to showErrorPage and showToastError in
 * BaseMvpLceView. Every string field starts null and statusCode starts at 0. The class checks
 * nothing, so the caller sets statusCode together with the field it points to.
 */
package com.sylarix.androidframe.framework.model.request;

/**
 * 请求错误信息
 * statusCode 决定展示哪个字段: 1 code, 2 message, 3 data, 4 url
 */
public class ErrorInfo {

    private int statusCode;
    private String code;
    private String message;
    private String data;
    private String url;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
