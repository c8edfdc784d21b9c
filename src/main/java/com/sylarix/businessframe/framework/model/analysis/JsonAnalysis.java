/*
 * Wraps a server JSON reply, reading Code, Message and Result once in the constructor into the
 * resultCode and noticeMessage fields of BaseAnalysis and its own result field. Success means Code
 * equals CODE_SUCCESS, and getItemCount reads a total count out of the Result text.
 */
package com.sylarix.businessframe.framework.model.analysis;

import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;

import org.json.JSONObject;

/**
 * 服务器返回数据解析
 * 格式: {"Code":"000","Message":"","Result":"<json text>"}，Code 为 "000" 表示成功
 */
public class JsonAnalysis<M> extends BaseAnalysis<M> {

    public static final String CODE_SUCCESS = "000";

    private JSONObject response;
    private String result;

    public JsonAnalysis(JSONObject response) {
        // A null reply becomes an empty object; optString then returns empty strings for every
        // key, so the reply is reported as not successful.
        this.response = response == null ? new JSONObject() : response;
        this.resultCode = this.response.optString("Code");
        this.noticeMessage = this.response.optString("Message");
        // Read as text: when Result holds a nested object, optString returns that object's JSON
        // text.
        this.result = this.response.optString("Result");
    }

    @Override
    public boolean isResultSuccess() {
        return CODE_SUCCESS.equals(resultCode);
    }

    /**
     * Result 字段的json文本
     */
    public String getResult() {
        return result;
    }

    public JSONObject getResponse() {
        return response;
    }

    /**
     * 列表数据的总条数：Result 中的 "total"，没有或 Result 不是对象时为0
     */
    public int getItemCount() {
        try {
            // For Result {"total":12,...} this returns 12; it returns 0 when total is missing, and
            // also when Result is not object text, because the JSONException is caught.
            return new JSONObject(result).optInt("total");
        } catch (Exception e) {
            return 0;
        }
    }
}
