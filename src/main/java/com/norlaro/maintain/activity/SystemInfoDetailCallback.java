package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one system information item for the detail screen. With a code below 300 and a non-empty
 * collection, it decodes the first record into informationItem and applies its status to view
 * visibility.
 */
class SystemInfoDetailCallback extends ApiListener {
	final SystemInfromationDetailActy activity;

	SystemInfoDetailCallback(SystemInfromationDetailActy activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			JSONObject error = data.getJSONObject("error");
			int status = error.getInt("code");
			if (status < 300) {
				JSONArray array = data.getJSONArray("objCollection");
				if (array.length() > 0) {
					Gson gson = new Gson();
					JSONObject obj = array.getJSONObject(0);
					this.activity.informationItem = gson.fromJson(
							obj.toString(), SystemInformationItem.class);
					// The status is passed unchanged here, while OperateCallback subtracts 4 from
					// it.
					this.activity.changeVisiility(this.activity.informationItem
							.getStatus());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
