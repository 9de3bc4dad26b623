package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ShareUpdateCallback extends ApiListener {
	final MylogDetailActy activity;

	ShareUpdateCallback(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	/**
	 * An error code below 300 shows the success toast and closes the screen; any other code shows
	 * the server's message and keeps the screen open.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject error = response.optJSONObject("error");
		if (error.optInt("code") < 300) {
			activity.showToast("共享日志修改成功");
			activity.finish();
		} else {
			activity.showToast(error.optString("msg"));
		}
	}
}
