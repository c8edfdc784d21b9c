/*
 * Volley POST request that sends a form parameter map and delivers the response body as a
 * JSONObject. parseNetworkResponse turns the raw bytes into either a JSONObject result or a
 * ParseError. Volley then passes successful results to deliverResponse, which sends them through
 * notifyListener to the ResponseCallback.
 */
package com.sylarix.module.base;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.sylarix.module.request.ResponseCallback;

public class BaseRequest extends Request
{
    @Override
    protected void deliverResponse(Object o) {
        // The cast holds because parseNetworkResponse only produces JSONObject successes.
        notifyListener((JSONObject)o);
    }
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;
    public BaseRequest(String url, Map<String, String> params,
                              ResponseCallback listener) {
        super(Method.POST, url, listener);
        this.listener = listener;
        this.params=params;
        // The timeout is in milliseconds, with one retry and a multiplier of 1.0, so the retry
        // uses the same timeout.
        setRetryPolicy(new DefaultRetryPolicy(50000000, 1, 1.0f));//超时时间设成一个比较大的值
    }
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> jsonResponse;
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // none is given.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            // Cache metadata is built from the response headers so Volley can reuse the entry.
            jsonResponse = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            jsonResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            jsonResponse = Response.error(new ParseError(je));
        }
        return jsonResponse;
    }
    /**
     * Protected so subclasses can change how parsed responses reach the listener.
     */
    protected void notifyListener(JSONObject response) {
        listener.onResponse(response);
    }

}
