/*
 * Handles the reply to a leader change request. On success it returns RESULT_OK with an empty
 * intent to the caller and closes the leader change screen; a failure is passed only to the base
 * listener.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.app.Activity;
import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LeaderChangeCallback extends ApiListener {
	LeaderChangeCallback(LeaderChangeActivity leaderChangeActivity) {
		owner = leaderChangeActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		Intent intent = new Intent();
		owner.setResult(Activity.RESULT_OK, intent);
		owner.finish();
	}

	final LeaderChangeActivity owner;
}
