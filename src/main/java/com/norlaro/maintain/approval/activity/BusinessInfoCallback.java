/*
 * Handles the trip detail response for MyBussDelActy. It parses the data object into a TripInfo,
 * stores it on the activity and passes it to EvectionActivity, then closes the detail screen.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.approval.anew.EvectionActivity;
import com.norlaro.maintain.approval.info.TripInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class BusinessInfoCallback extends ApiListener {
	final MyBussDelActy activity;
	
	BusinessInfoCallback(MyBussDelActy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject obj = response.getJSONObject("data");
			Gson gson = new Gson();
			activity.businessInfo = gson.fromJson(obj.toString(),TripInfo.class);
			Intent intent = new Intent(activity, EvectionActivity.class);
			// The TripInfo goes as an extra under the key businessInfo. finish runs after
			// startActivity, so the new screen takes this screen's place.
			intent.putExtra("businessInfo", activity.businessInfo);
			activity.startActivity(intent);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
