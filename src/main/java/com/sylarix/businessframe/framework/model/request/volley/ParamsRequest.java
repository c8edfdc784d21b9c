/*
 * A POST Volley request that sends a string map as form parameters and parses the reply body into
 * a JSONObject. parseNetworkResponse runs on Volley's worker thread. The parsed object then
 * reaches deliverResponse, which forwards it through deliverJsonResponse to the callback's
 * onResponse. Failures go to the same callback acting as the ErrorListener.
 */
package com.sylarix.businessframe.framework.model.request.volley;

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

/**
 * 自定义POST请求类，支持map参数
 *
 */
public class ParamsRequest extends Request<JSONObject> {

    /**
     * The same callback given to the superclass as its error listener, kept here for success
     * delivery.
     */
    private Response.Listener<JSONObject> listener;

    /**
     * Map Volley form-encodes into the POST body.
     */
    private Map<String, String> params;

    public ParamsRequest(String url, Map<String, String> params, BaseJsonCallback callback) {
        super(Method.POST, url, callback);
        this.listener = callback;
        this.params = params;
        // Uses Volley's default retry count and backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(50000000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Bytes are decoded with the charset named in Content-Type, or Volley's fallback when
            // none is given; the cache entry comes from the response headers.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A parse failure becomes a ParseError, so the callback's onErrorResponse receives it
            // instead of onResponse.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        deliverJsonResponse(response);
    }

    /**
     * Kept as a separate hook so a subclass can change delivery without overriding
     * deliverResponse.
     */
    protected void deliverJsonResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
