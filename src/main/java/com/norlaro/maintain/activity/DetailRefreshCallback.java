/*
 * After a detail-screen request returns a code below 300, broadcasts INFO_REFRSH so listeners can
 * reload; failures and other codes do nothing.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class DetailRefreshCallback extends ApiListener {
	final SystemInfromationDetailActy activity;

	DetailRefreshCallback(SystemInfromationDetailActy activity) {
		this.activity = activity;
	}

	/**
	 * Left empty, so unlike its sibling callbacks this one does not run the inherited onFailure
	 * handling.
	 */
	@Override
	public void onFailure(HttpException e, String s) {
	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			JSONObject error = data.getJSONObject("error");
			int status = error.getInt("code");
			if (status < 300) {
				Intent intent = new Intent("INFO_REFRSH");
				this.activity.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
