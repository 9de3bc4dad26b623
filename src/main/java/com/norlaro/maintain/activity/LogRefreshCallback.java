/*
 * Handles the reply to a log request: it refreshes the not-shared list when the status code is
 * below 300 and toasts a connection failure otherwise. Network failures get only the base
 * ApiListener handling, and JSON errors are printed.
 */
package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class LogRefreshCallback extends
		ApiListener {
	final MyLogFragment fragment;

	LogRefreshCallback(MyLogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
	}

	@Override
	public void onSuccess(JSONObject t) {
		try {
			JSONObject resObject = t.getJSONObject("error");
			int code = resObject.getInt("code");
			if (code < 300) {
				fragment.refreshNotShared();
			} else {
				fragment.activity.showToast(R.string.connection_failure);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
