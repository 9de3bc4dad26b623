/*
 * Handles the device-group list response for AlarmDetailsActivity. It parses each element of
 * "data" into a DeviceGroup with Gson, appends it to activity.deveceList, writes the joined names
 * into nowSystem, and finally calls refrushView with the JSON object held since construction.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceListCallback extends ApiListener {

	final AlarmDetailsActivity activity;
	/**
	 * Held from construction and passed unchanged to refrushView once the device list has been
	 * handled.
	 */
	private final JSONObject jsonObject;

	DeviceListCallback(AlarmDetailsActivity activity, JSONObject jsonObject) {
		this.activity = activity;
		this.jsonObject = jsonObject;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray arry;
		// A JSONException stops parsing at the failing element; groups already added stay, and the
		// name join and refresh below still run.
		try {
			arry = response.getJSONArray("data");
			Gson gson = new Gson();
			for (int i = 0; i < arry.length(); i++) {
				JSONObject object = arry.getJSONObject(i);
				DeviceGroup deviceGroup = gson.fromJson(object.toString(), DeviceGroup.class);
				// Appends without clearing, so entries from earlier responses remain in the list.
				activity.deveceList.add(deviceGroup);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Names are joined with "-" and the final dash dropped, so "A" and "B" give "A-B".
		if (activity.deveceList.size() > 0) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < activity.deveceList.size(); i++) {
				buf.append(activity.deveceList.get(i).getName());
				buf.append("-");
			}
			buf.deleteCharAt(buf.length() - 1);
			activity.nowSystem.setText(buf.toString());
		}
		activity.refrushView(jsonObject);
	}
}
