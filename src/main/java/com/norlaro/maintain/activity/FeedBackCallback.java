/*
 * Handles the server reply to a feedback submission: a success code shows a confirmation toast and
 * closes the screen, and any other code shows the connection-failure message.
 */
package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackCallback extends ApiListener {
	final FeedBackActy activity;

	FeedBackCallback(FeedBackActy activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// Network errors get only the base listener's handling, and the screen stays open.
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		JSONObject error;
		try {
			error = arg0.getJSONObject("error");
			if (error.getInt("code") < 300) {
				activity.showToast("反馈成功！");
				activity.finish();
			} else {
				activity.showToast(R.string.connection_failure);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
