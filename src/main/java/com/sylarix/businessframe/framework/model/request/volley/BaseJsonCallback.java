/*
 * Adapts Volley's success and error listeners to BaseCallback; every Volley error is reported as a
 * server-side network error, followed by onRequestEnd.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarix.androidframe.framework.model.request.BaseCallback;

import org.json.JSONObject;

public abstract class BaseJsonCallback<M> implements Response.ErrorListener, Response.Listener<JSONObject>, BaseCallback<M> {

	@Override
	public void onErrorResponse(VolleyError error) {
		onNetErrorResponse(error, true);
		onRequestEnd();
	}
}
