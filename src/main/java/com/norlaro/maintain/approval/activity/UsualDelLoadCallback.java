/*
 * Response handler for MyUsualDelActy whose success branch takes no action; failures are passed to
 * the ApiListener base handler.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class UsualDelLoadCallback extends ApiListener {
	final MyUsualDelActy activity;

	UsualDelLoadCallback(MyUsualDelActy activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {

	}

	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}

}
