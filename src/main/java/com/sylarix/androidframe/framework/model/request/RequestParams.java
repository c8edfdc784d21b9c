/*
 * Mutable description of one request: url, tag, cacheKey, the int fields method and timeout, and
 * two JSON objects for params and headers. Both JSON objects are created with the instance, so
 * their getters never return null. The getters return the live objects, so changes made through
 * them show up here.
 */
package com.sylarix.androidframe.framework.model.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数
 * timeout 即请求方式: 4 表单POST, 3 GET(参数拼在地址上)
 * method 为 1 时同一标签的请求只发一次
 * cacheKey 为接口方法名，参与token计算
 */
public class RequestParams {

    public static final int TYPE_GET = 3;
    public static final int TYPE_POST = 4;

    private String url;
    private String tag;
    private String cacheKey;
    private int method;
    /**
     * Starts as TYPE_POST (4); setTimeout(TYPE_GET) changes it to 3.
     */
    private int timeout = TYPE_POST;
    private JSONObject params = new JSONObject();
    private JSONObject headers = new JSONObject();

    public RequestParams() {
    }

    /**
     * The no-argument constructor leaves url and cacheKey null, and method is 0 after either
     * constructor.
     */
    public RequestParams(String url, String cacheKey) {
        this.url = url;
        this.cacheKey = cacheKey;
    }

    /**
     * 添加业务参数
     */
    public void addParam(String key, String value) throws JSONException {
        // JSONObject.put replaces an earlier value under the same key, and a null value removes
        // the key.
        params.put(key, value);
    }

    /**
     * 添加公共参数（与业务参数同名时覆盖之）
     */
    public void addHeader(String key, String value) throws JSONException {
        headers.put(key, value);
    }

    public JSONObject getParams() {
        return params;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
