/*
 * Handles the response for a device sub-level. The parsed groups are appended as a level labelled
 * "子系统", and the filter labels are trimmed back to the tapped group's depth before its name is
 * added. finalDeviceID then takes that group's id.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for loading device groups. Parses the response, adds device group to list, and updates UI.
 */
class DeviceLoadCallback extends ApiListener {
	final AlarmMonitorChooseActivity activity;
	/**
	 * Position of the new level. It is one more than the level of the tapped item.
	 */
	private final int groupPosition;
	/**
	 * The tapped device group. Its name extends the filter path, and its id becomes the selected
	 * device.
	 */
	private final DeviceGroup group;

	DeviceLoadCallback(AlarmMonitorChooseActivity activity, int groupPosition, DeviceGroup group) {
		this.activity = activity;
		this.groupPosition = groupPosition;
		this.group = group;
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
			for (int j = 0; j < array.length(); j++) {
				list.add(gson.fromJson(array.getJSONObject(j).toString(), DeviceGroup.class));
			}
			activity.deviceChildList.add(list);
			activity.deviceFatherList.add("子系统");
			activity.listView.expandGroup(groupPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Labels from index groupPosition-1 to the end are removed. Example: groupPosition 2 with
		// three labels removes indexes 2 and 1, leaving one; adding the name makes two.
		for (int i = activity.filterList.size() - 1; i >= groupPosition - 1; i--) {
			activity.filterList.remove(i);
		}
		activity.filterList.add(group.getName());
		activity.deviceAdapter.notifyDataSetChanged();
		// This is set even if parsing failed, so the tapped group counts as selected either way.
		activity.finalDeviceID = group.getId();
	}
}
