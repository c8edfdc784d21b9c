/*
 * Owns one Volley RequestQueue and turns RequestParams into either a POST form request or a GET
 * request with parameters in the URL, both carrying a TokenHelper token. A synchronized set of
 * tags records requests that were sent; the queue's finished listener removes each tag as its
 * request ends. sendRequest uses that set to drop duplicate method-1 calls. When the device is
 * offline, sendRequest reports the failure straight to the callback. Otherwise it tags the
 * request, announces the tag through onAddTag and enqueues the request.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.request.RequestParams;
import com.sylarix.businessframe.framework.model.request.TokenHelper;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.NetworkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用VolleyRequest请求方式接口调用
 *
 */
public class VolleyRequestManager {

    /**
     * 输出日志
     */
    private static final String TAG = "RequestApi";
    private RequestQueue requestQueue;
    private Context context;
    /**
     * Synchronized because the finished listener can run on a Volley thread while sendRequest runs
     * on the caller's thread.
     */
    private Set<String> requestTags;

    public VolleyRequestManager(Context context) {
        // Volley.newRequestQueue also starts the queue's dispatcher threads.
        this.requestQueue = Volley.newRequestQueue(context);
        this.context = context;
        this.requestTags = Collections.synchronizedSet(new HashSet<String>());
        this.requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Removes the same string that sendRequest set as the request tag.
                Object tag = request.getTag();
                if (tag != null) {
                    requestTags.remove(tag);
                }
            }
        });
    }

    public void sendRequest(RequestParams requestParams, BaseJsonCallback callback) throws JSONException {
        Map<String, String> params = null;
        String paramsUrl = null;
        // getTimeout selects the request kind here: 4 builds a POST parameter map and 3 a GET URL,
        // and anything else throws before any callback runs.
        if (requestParams.getTimeout() == 4) {
            params = buildParams(requestParams);
            // The default tag joins the URL, cache key and the map's toString, so repeated
            // identical calls share one tag.
            if (StringUtils2.isEmpty(requestParams.getTag()))
                requestParams.setTag(requestParams.getUrl() + requestParams.getCacheKey() + params.toString());
        } else if (requestParams.getTimeout() == 3) {
            paramsUrl = buildJsonParams(requestParams);
            if (StringUtils2.isEmpty(requestParams.getTag())) {
                // For GET requests the full URL, parameters included, serves as the default tag.
                requestParams.setTag(paramsUrl);
            }
        } else {
            throw new IllegalArgumentException("un support request type");
        }
        // 方式为1的请求按标签去重
        if (requestParams.getMethod() != 1 || !requestTags.contains(requestParams.getTag())) {
            // Tags of other methods are recorded too; queued tags are released when their request
            // finishes or is cancelled.
            if (!requestTags.contains(requestParams.getTag())) {// 存放请求
                requestTags.add(requestParams.getTag());
            }

            // Called before the connectivity check, so the offline path still runs start, error
            // and end in that order.
            callback.onRequestStart();
            if (!NetworkUtils.isConnected(context)) {

                // A null throwable with isServer false marks the offline error.
                callback.onNetErrorResponse(null, false);
                callback.onRequestEnd();
                if (requestParams.getMethod() == 1) {
                    // Frees the tag so a later method-1 call with the same tag is not dropped.
                    requestTags.remove(requestParams.getTag());
                }
            } else {
                if (requestParams.getTimeout() == 4) {
                    ParamsRequest request = new ParamsRequest(requestParams.getUrl(), params, callback);
                    // The tag links the request to its entry in requestTags and lets cancelTag
                    // find it.
                    request.setTag(requestParams.getTag());
                    // Lets the callback pass the tag on to its presenter before the request is
                    // queued.
                    callback.onAddTag(requestParams.getTag());
                    requestQueue.add(request);
                    LogUtil.info(TAG, request.getUrl() + " --method:" + requestParams.getCacheKey() + " -- params:" + params);
                } else if (requestParams.getTimeout() == 3) {
                    // paramsUrl already carries every parameter, so the JSON body is null.
                    ParamsJsonRequest jsonObjectRequest = new ParamsJsonRequest(Request.Method.GET, paramsUrl, null, callback);
                    jsonObjectRequest.setTag(requestParams.getTag());
                    callback.onAddTag(requestParams.getTag());
                    LogUtil.info(TAG, paramsUrl + "");
                    requestQueue.add(jsonObjectRequest);
                }
            }
        }
    }

    /**
     * 构建Json请求地址
     */
    private String buildJsonParams(RequestParams requestParams) throws JSONException {
        // Builds the GET URL. The token comes first, computed from the user params and cache key;
        // each user param follows and then each header entry, read with getString. A later key of
        // the same name overwrites an earlier one. TokenHelper.buildUrl then attaches the result
        // to the URL.
        TokenHelper tokener = new TokenHelper();
        JSONObject bodyjson = new JSONObject();
        JSONObject userInfoJson = requestParams.getParams();
        // Empty user params add neither a token nor any user values; header entries are still
        // copied.
        if (userInfoJson.length() > 0) {
            bodyjson.put("token", tokener.createToken(userInfoJson, requestParams.getCacheKey()));
            for (int i = 0; i < userInfoJson.length(); i++) {
                bodyjson.put(userInfoJson.names().getString(i), userInfoJson.getString(userInfoJson.names().getString(i)));
            }
        }
        JSONObject paramsJson = requestParams.getHeaders();
        for (int i = 0; i < paramsJson.length(); i++) {
            bodyjson.put(paramsJson.names().getString(i), paramsJson.getString(paramsJson.names().getString(i)));
        }
        return tokener.buildUrl(requestParams.getUrl(), requestParams.getCacheKey(), bodyjson);
    }

    /**
     * 构建Post提交参数
     *
     * @throws JSONException
     */
    private Map<String, String> buildParams(RequestParams requestParams) throws JSONException {
        // Same layout as buildJsonParams, but the entries go into a HashMap used as the POST form
        // parameters.
        TokenHelper tokener = new TokenHelper();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject userInfoJson = requestParams.getParams();
        // With no user params, the map holds only header entries and no token.
        if (userInfoJson.length() > 0) {
            params.put("token", tokener.createToken(userInfoJson, requestParams.getCacheKey()));
            for (int i = 0; i < userInfoJson.length(); i++) {
                params.put(userInfoJson.names().getString(i), userInfoJson.getString(userInfoJson.names().getString(i)));
            }
        }
        JSONObject paramsJson = requestParams.getHeaders();
        for (int i = 0; i < paramsJson.length(); i++) {
            params.put(paramsJson.names().getString(i), paramsJson.getString(paramsJson.names().getString(i)));
        }
        return params;
    }

    /**
     * 取消某一类请求
     *
     * @param tag 请求标签
     */
    public void cancelTag(String tag) {
        // Empty or null tags are ignored; otherwise every queued request with an equal tag is
        // cancelled.
        if (!StringUtils2.isEmpty(tag))
            requestQueue.cancelAll(tag);
    }

}
