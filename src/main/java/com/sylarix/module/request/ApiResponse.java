/*
 * Wraps the server's JSON envelope. The constructor copies Code, Message and Result as strings
 * through optString, which gives "" for missing keys, and logs the JSON. Code "000" means success
 * and "001" means failure; any other code is neither. Result is itself JSON text, so each typed
 * getter parses it again and throws JSONException when it is not a JSON object. Example: Result
 * "[{...}]" is an array, so getResultObject throws.
 */
package com.sylarix.module.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的json解析类
 * 格式如下
 * {
 * "Code":"000",
 * "Message":"",
 * "Result":"[{\"SHOPID\":\"230001\"}]"
 * }
 */
public class ApiResponse {
    private JSONObject json;
    private String code = "";
    private String message = "";
    private String result = "";

    public ApiResponse(JSONObject json) {
        this.json = json;
        this.code = getString("Code");
        this.message = getString("Message");
        this.result = getString("Result");
        if (json != null) {
            LogUtil.debugJson("RequestApi", json.toString());
        }
    }


    /**
     * 返回获取总数
     *
     * @return 错误时返回0
     */
    public int getTotal() {
        // Returns 0 both when "total" is missing (optInt's default) and when Result cannot be
        // parsed as an object.
        int total = 0;

        try {
            total = getInt("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return total;
    }


    public JSONObject getJson() {
        return json;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        // String comparison: "000" is success, but "0" or 0 written as a number is not.
        return "000".equals(code);
    }

    public boolean isFailed() {
        return "001".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    /**
     * 从json中获取string
     */
    public String getString(String key) {
        // Reads the outer envelope, not Result; a missing key gives "".
        return json.optString(key);
    }

    /**
     * 从json中获取jsonArray
     */
    public JSONArray getJsonArray(String key) {
        // Returns null when the key is missing or holds a value of another type; getJsonObject
        // behaves the same.
        return json.optJSONArray(key);
    }

    /**
     * 从json中获取jsonObj
     */
    public JSONObject getJsonObject(String key) {
        return json.optJSONObject(key);
    }

    /**
     * 返回result字段
     */
    public JSONObject getResultObject() throws JSONException {
        return new JSONObject(result);
    }

    public int getInt(String key) throws JSONException {
        // Parses Result on every call, so reading several keys parses it several times; a missing
        // key gives 0.
        return new JSONObject(result).optInt(key);
    }

    public long getLong(String key) throws JSONException {
        return new JSONObject(result).optLong(key);
    }

    public String getResultString(String key) throws JSONException {
        return new JSONObject(result).optString(key);
    }

    public double getDouble(String key) throws JSONException {
        // A missing or non-numeric key gives NaN rather than an exception.
        return new JSONObject(result).optDouble(key);
    }

}
