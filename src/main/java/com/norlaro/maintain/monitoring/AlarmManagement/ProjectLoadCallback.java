/*
 * Appends the loaded projects to the chooser's project list and has the chooser convert them into
 * device-group form. It then clears the filter labels, refreshes the adapter and expands the first
 * group.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for loading projects. Parses the response, adds items to list, and updates UI.
 */
class ProjectLoadCallback extends ApiListener {
	final AlarmMonitorChooseActivity activity;

	ProjectLoadCallback(AlarmMonitorChooseActivity activity) {
		this.activity = activity;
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
			for (int i = 0; i < array.length(); i++) {
				// Projects are appended, so entries from an earlier load stay in the list.
				activity.list.add(gson.fromJson(array.getJSONObject(i).toString(), Project.class));
			}

			// This conversion runs only after every project has parsed. A JSONException skips it.
			activity.transformDeviceGroup();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// These steps run even after a parse error, so the list is always refreshed with group 0
		// expanded.
		activity.filterList.clear();
		activity.deviceAdapter.notifyDataSetChanged();
		activity.listView.expandGroup(0);
	}
}
