/*
 * Relays xUtils request callbacks for one ApiClient to its ApiListener, showing the client's
 * loading dialog on start and hiding it at the end of both the failure and success paths. A 403
 * failure opens LoginActivity instead of reaching the listener. A successful body is parsed as
 * JSON. If its error code is below 300 and auto retry is on, the client's cookies become the
 * application-wide store that later logged-in requests attach.
 */
package com.norlaro.maintain.net;

import android.content.Intent;
import android.util.Log;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.LoginActivity;
import com.lidroid.xutils.exception.HttpException;

import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

class ApiCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final ApiClient owner;

	ApiCallback(ApiClient owner) {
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
		Log.e("tag", exception.getClass().getName() + "name");
		if (exception.getExceptionCode() == HttpStatus.SC_FORBIDDEN) {
			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
			// Starting an activity from the application context needs NEW_TASK, and CLEAR_TASK
			// drops the existing back stack so the login screen stands alone.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            MaintainApplication.getInstance().startActivity(intent);
		} else if (exception.getExceptionCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
			// server errors are not reported to the listener
		} else {
			owner.listener.onFailure(exception, message);
		}
		owner.hideLoading();
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
		try {
			JSONObject json = new JSONObject(response.result);
			// A body without an error object or code throws here, so the listener gets nothing,
			// but the dialog is still hidden.
			int code = json.getJSONObject("error").getInt("code");
			if (code < 300) {
				if (owner.isAutoRetry()) {
					MaintainApplication.cookieStore = ((DefaultHttpClient)owner.httpUtils.getHttpClient()).getCookieStore();	
				}
			}
			owner.listener.onSuccess(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		owner.hideLoading();
	}
}
