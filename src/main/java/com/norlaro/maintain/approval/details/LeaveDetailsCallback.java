/*
 * Loads leave details for LeaveDetailsActivity. On success it converts the reply's "data" object
 * into a LeaveEntity with Gson, stores it as leaveEntity and then calls bindView to show it.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.approval.info.LeaveEntity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假详情回调
 */
class LeaveDetailsCallback extends ApiListener {
	final LeaveDetailsActivity activity;

	LeaveDetailsCallback(LeaveDetailsActivity leaveDetailsActivity) {
		activity = leaveDetailsActivity;
	}

	@Override
	public void onFailure(HttpException exception, String error) {
		super.onFailure(exception, error);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			// If "data" is missing, the JSONException is only logged, so leaveEntity keeps its
			// previous value and bindView is skipped.
			JSONObject jsonObject = json.getJSONObject("data");
			Gson gson = new Gson();
			activity.leaveEntity = gson.fromJson(jsonObject.toString(), LeaveEntity.class);
			activity.bindView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
