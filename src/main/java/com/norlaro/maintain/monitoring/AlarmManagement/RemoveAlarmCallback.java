/*
 * Handles the reply to an alarm removal. Only a resultCode of "200" counts as success; it
 * broadcasts a refresh and closes the details screen.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for alarm removal, updates the UI.
 */
class RemoveAlarmCallback extends ApiListener {
	final AlarmDetailsActivity activity;

	RemoveAlarmCallback(AlarmDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			JSONObject object = json.getJSONObject("data");
			final String resultCode = object.getString("resultCode");

			// Any other result code, or a missing field, leaves the screen open and shows no
			// message.
			if (resultCode.equals("200")) {
				// The "refresh_now_alarm" broadcast goes out before the activity finishes, so any
				// registered receiver can reload its alarm list.
				Intent mIntent = new Intent("refresh_now_alarm");
				activity.sendBroadcast(mIntent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
