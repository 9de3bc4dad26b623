package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces projectList with the projects in the response's "data" array.
 */
class ProjectListCallback extends ApiListener {
	final MyRepairsActivity activity;

	ProjectListCallback(MyRepairsActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray array = null;
		try {
			// Cleared first, so on a JSONException only rows parsed before the error remain and
			// the adapter is not notified.
			activity.projectList.clear();
			array = response.getJSONArray("data");

			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);

				activity.projectList.add(gson.fromJson(object.toString(),
						Project.class));
			}
			activity.prAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
