/*
 * Relays xUtils request callbacks for one SimpleApiClient to its ApiListener, showing the client's
 * dialog on start and hiding it when the request ends. A 403 failure opens LoginActivity as a
 * fresh task, and every other failure, a 500 included, goes to the listener. Any body that parses
 * as a JSON object is passed on as success, with no check of an embedded code and no cookie
 * capture.
 */
package com.norlaro.maintain.net;

import android.content.Intent;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.LoginActivity;
import com.lidroid.xutils.exception.HttpException;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

class SimpleApiCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final SimpleApiClient owner;

	SimpleApiCallback(SimpleApiClient owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.showLoading();
		owner.listener.onStart();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		owner.listener.onLoading(total, current, isUploading);
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		if (exception.getExceptionCode() == HttpStatus.SC_FORBIDDEN) {
			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            MaintainApplication.getInstance().startActivity(intent);
		} else {
			owner.listener.onFailure(exception, message);
		}
		owner.hideLoading();
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
		try {
			// A body that is not a JSON object skips the listener, but the dialog is still hidden.
			JSONObject json = new JSONObject(response.result);
			owner.listener.onSuccess(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		owner.hideLoading();
	}
}
