package com.norlaro.maintain.net;

import com.android.volley.VolleyError;
import com.norlaro.maintain.bean.ResultInfo;
import com.lidroid.xutils.exception.HttpException;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * ApiListener that hands the reply over as a ResultInfo plus the reply text. An error.code
 * below 300 (or none) goes to onSuccess, 403 to onSessionTimeout, any other code and a failed
 * request to onSubFail.
 */
public abstract class ApiCallBack extends ApiListener {

	public abstract void onSuccess(ResultInfo result, String content);

	public abstract void onSessionTimeout();

	public abstract void onSubFail(ResultInfo result, VolleyError error);

	@Override
	public void onSuccess(JSONObject json) {
		JSONObject error = json.optJSONObject("error");
		int code = error != null ? error.optInt("code", HttpStatus.SC_OK) : HttpStatus.SC_OK;
		String message = json.optString("message", error != null ? error.optString("msg") : "");
		ResultInfo result = new ResultInfo(message);
		if (code == HttpStatus.SC_FORBIDDEN) {
			onSessionTimeout();
		} else if (code < 300) {
			onSuccess(result, json.toString());
		} else {
			onSubFail(result, new VolleyError(message));
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		onSubFail(new ResultInfo(msg), new VolleyError(msg, exception));
	}
}
