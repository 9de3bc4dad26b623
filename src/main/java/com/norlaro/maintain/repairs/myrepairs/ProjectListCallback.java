package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

class ProjectListCallback extends ApiListener {
	ProjectListCallback(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		// On failure projectList is left exactly as it was.
		super.onFailure(httpexception, s);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			// The list is cleared before parsing. A JSONException partway through leaves the rows
			// parsed so far, and the adapter is not notified.
			owner.projectList.clear();
			JSONArray data = result.getJSONArray("data");
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++) {
				Project project = gson.fromJson(data.getJSONObject(i).toString(), Project.class);
				owner.projectList.add(project);
			}
			owner.prAdapter.notifyDataSetChanged();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	final MyRepairActivity owner;
}
