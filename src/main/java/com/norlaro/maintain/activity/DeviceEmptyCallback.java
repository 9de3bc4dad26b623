/*
 * Callback whose success handler ignores the reply; only failures reach the inherited ApiListener
 * handling.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class DeviceEmptyCallback extends ApiListener {
	final ViewDeviceActy activity;

	DeviceEmptyCallback(ViewDeviceActy activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		super.onFailure(e, s);
	}

	/**
	 * The reply body is not read, so its error code has no effect.
	 */
	@Override
	public void onSuccess(JSONObject data) {
	}
}
