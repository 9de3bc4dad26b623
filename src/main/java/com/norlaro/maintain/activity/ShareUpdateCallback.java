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
	 * Any response reaching onSuccess shows the toast and closes the screen; its error code is not
	 * read.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		activity.showToast("共享日志修改成功");
		activity.finish();
	}
}
