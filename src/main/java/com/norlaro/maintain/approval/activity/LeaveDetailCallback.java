/*
 * Parses the leave detail response into a LeaveEntity on MyLeaveDelActy, then calls bindView to
 * show it.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.approval.info.LeaveEntity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveDetailCallback extends ApiListener {
	final MyLeaveDelActy activity;
	
	LeaveDetailCallback(MyLeaveDelActy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			// If the data object is missing, the JSONException is logged, and leaveEntity and the
			// view keep their old state.
			JSONObject obj = response.getJSONObject("data");
			Gson gson = new Gson();
			activity.leaveEntity = gson.fromJson(obj.toString(), LeaveEntity.class);
			activity.bindView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
