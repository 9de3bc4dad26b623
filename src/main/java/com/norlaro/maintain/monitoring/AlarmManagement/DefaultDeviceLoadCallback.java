/*
 * Handles the response that lists a project's top-level device groups. The parsed groups are
 * appended as a new level, labelled "系统", to the chooser's parallel child and parent lists. The
 * filter labels are reset to the project name, and finalDeviceID takes the groupId that
 * GroupIdCallback stored before this request.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.view.View;

import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for loading default device group data. Parses response and updates UI.
 */
class DefaultDeviceLoadCallback extends ApiListener {
	final AlarmMonitorChooseActivity activity;
	/**
	 * Index of the list group to expand once the new level has been added.
	 */
	private final int position;

	DefaultDeviceLoadCallback(AlarmMonitorChooseActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("data");
			Gson gson = new Gson();
			List<DeviceGroup> list = new ArrayList<DeviceGroup>();
			for (int i = 0; i < array.length(); i++) {
				list.add(gson.fromJson(array.getJSONObject(i).toString(), DeviceGroup.class));
			}
			// The child and parent lists are appended together, so index n of each describes the
			// same level.
			activity.deviceChildList.add(list);
			activity.deviceFatherList.add("系统");
			activity.listView.expandGroup(position);
		} catch (JSONException e) {
			// On a malformed response no level is added, and the list shows the no-device empty
			// view instead.
			View view = activity.getLayoutInflater().inflate(R.layout.empty_view_has_no_device_next, null);
			activity.listView.setEmptyView(view);
			e.printStackTrace();
		}

		// This runs whether or not parsing succeeded, so the filter path always restarts at the
		// project name.
		activity.filterList.clear();
		activity.filterList.add(activity.mProject.getName());
		activity.deviceAdapter.notifyDataSetChanged();
		activity.finalDeviceID = activity.groupId;
	}
}
