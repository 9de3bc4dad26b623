/*
 * Handles the reply to an operation on the detail screen. With a code below 300, it hides the
 * agree and refuse views, updates visibility, shows a success toast and broadcasts INFO_REFRSH.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No onFailure override, so failures use the inherited ApiListener behaviour.
 */
class OperateCallback extends ApiListener {
	final SystemInfromationDetailActy activity;

	OperateCallback(SystemInfromationDetailActy activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			JSONObject error = data.getJSONObject("error");
			int status = error.getInt("code");
			if (status < 300) {
				this.activity.agree.setVisibility(View.INVISIBLE);
				this.activity.refuse.setVisibility(View.INVISIBLE);
				// Passes the item's status minus 4, so a status of 6 gives 2; the stored item
				// itself is not changed here.
				this.activity.changeVisiility(this.activity.informationItem
						.getStatus() - 4);
				this.activity.showToast(R.string.operate_success);
				Intent intent = new Intent("INFO_REFRSH");
				this.activity.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
