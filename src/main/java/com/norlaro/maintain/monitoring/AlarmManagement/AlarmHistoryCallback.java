/*
 * Parses an alarm history response into the details activity's history list and then refreshes
 * that list's adapter. When the activity's type is 1, the first history entry is also passed to
 * initAlarmHis.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for alarm history requests, updates the UI list.
 */
class AlarmHistoryCallback extends ApiListener {
	final AlarmDetailsActivity activity;

	AlarmHistoryCallback(AlarmDetailsActivity activity) {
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
				// Each parsed alarm is appended, not swapped in, so entries already in histryList
				// from earlier responses stay ahead of the new ones.
				activity.histryList.add(gson.fromJson(array.getJSONObject(i).toString(), AlarmBean.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs even after a parse error. Alarms added before the failing element remain, so
		// with type 1 the first of them is still shown.
		if (activity.type == 1 && activity.histryList.size() > 0) {
			final AlarmBean bean = activity.histryList.get(0);
			activity.initAlarmHis(bean);
		}

		activity.adapter.notifyDataSetChanged();
	}
}
