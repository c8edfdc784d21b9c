/*
 * Turns a raw JSON reply into a JsonAnalysis and drives either the success steps or
 * onDataErrorResponse, finishing with onRequestEnd on both branches.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import com.sylarix.businessframe.framework.model.analysis.JsonAnalysis;

import org.json.JSONObject;

public abstract class JsonResponseCallback<M> extends BaseJsonCallback<M> {

	@Override
	public void onResponse(JSONObject response) {
		// Typed BaseJsonCallback<M>: a raw supertype would erase BaseCallback and clash with the typed overrides.
		handleJsonResponse(response);
	}

	public abstract void onResponseData(JsonAnalysis<M> analysis);

	public abstract void onResponseSuccess(JsonAnalysis<M> analysis);

	/**
	 * 处理响应数据请求前并其他动作
	 */
	public void handleJsonResponse(JSONObject response) {
		JsonAnalysis<M> analysis = new JsonAnalysis<M>(response);
		if (analysis.isResultSuccess()) {
			// An exception from any of the three steps is passed to onDataErrorResponse; steps
			// that already ran are not undone.
			try {// 数据回调处理发生异常
				onResponseData(analysis);
				onGetAnalysisResponse(analysis);
				onResponseSuccess(analysis);
			} catch (Exception e) {
				e.printStackTrace();
				onDataErrorResponse(e, analysis);
			}
		} else {
			// A null throwable tells the handler the server itself reported failure.
			onDataErrorResponse(null, analysis);
		}
		onRequestEnd();
	}

}
