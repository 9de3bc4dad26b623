/*
 * Handles AlarmDetailsActivity's group-info response: it reads the "data" object, stores groupId
 * and projectId on the activity as decimal strings, then passes that groupId and the data object
 * to getDataSystem.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class GroupInfoCallback extends ApiListener {

	final AlarmDetailsActivity activity;

	GroupInfoCallback(AlarmDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject data;
		// getDataSystem runs only after both ids are stored; a missing key throws, which skips the
		// remaining assignments and the call while keeping any field already set.
		try {
			data = response.getJSONObject("data");
			activity.groupId = String.valueOf(data.getLong("groupId"));
			activity.projectId = String.valueOf(data.getLong("projectId"));
			activity.getDataSystem(activity.groupId, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
