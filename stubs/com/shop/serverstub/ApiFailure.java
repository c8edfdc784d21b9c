/*
 * Part of the stand-in for the shop's server (see ShopServer): a refused request, answered with
 * Code "001" and this message, or with another code and a Result where the app reads one.
 */
package com.shop.serverstub;

public class ApiFailure extends RuntimeException {

    private final String code;
    /** 失败时随信封送回的Result，没有时为null */
    private final Object result;

    public ApiFailure(String message) {
        this("001", message, null);
    }

    public ApiFailure(String code, String message, Object result) {
        super(message);
        this.code = code;
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public Object getResult() {
        return result;
    }
}
