/*
 * A Volley JsonObjectRequest in which one callback object serves as both success and error
 * listener. It uses a 20000 ms initial timeout with Volley's default retry count and backoff
 * multiplier. The map constructor sends the map as a JSON body and also keeps it for getParams.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class ParamsJsonRequest extends JsonObjectRequest {

    /**
     * Set only by the map constructor; otherwise getParams returns null.
     */
    private Map<String, String> params;

    public ParamsJsonRequest(String url, JSONObject jsonRequest, final BaseJsonCallback callback) {
        // The callback is passed twice, once as Response.Listener and once as
        // Response.ErrorListener.
        super(url, jsonRequest, callback, callback);
        setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ParamsJsonRequest(int method, String url, JSONObject jsonRequest, final BaseJsonCallback callback) {
        super(method, url, jsonRequest, callback, callback);
        setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ParamsJsonRequest(int method, String url, Map<String, String> params, int timeout, final BaseJsonCallback callback) {
        // The map becomes the JSON request body, and it is also kept for form-parameter lookups.
        super(method, url, new JSONObject(params), callback, callback);
        this.params = params;
        setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley consults this for the body only when the request does not supply its own body.
        return params;
    }
}
