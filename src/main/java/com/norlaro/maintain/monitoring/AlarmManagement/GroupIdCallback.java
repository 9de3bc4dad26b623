/*
 * Reads the group id for a project from the first entry of the response, stores it in the
 * chooser's groupId, and then asks the chooser to request the popup for that parent.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import com.norlaro.maintain.net.ApiListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for requesting the group ID. On success, requests the popup window for the device.
 */
class GroupIdCallback extends ApiListener {
	final AlarmMonitorChooseActivity activity;
	private final long parentId;
	private final int position;

	GroupIdCallback(AlarmMonitorChooseActivity activity, long parentId, int position) {
		this.activity = activity;
		this.parentId = parentId;
		this.position = position;
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("data");
			// Only the first element is read. An empty array throws JSONException, which is caught
			// here, so no popup request is made.
			activity.groupId = Long.parseLong(array.getJSONObject(0).getString("id"));
			// This is called only after groupId has been stored.
			activity.requestPopupWindow(parentId, position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
