package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class ProjectListCallback extends ApiListener {
	ProjectListCallback(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// On failure projectList is left exactly as it was.
		super.onFailure(exception, msg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			// Rows are parsed into a temporary list first. projectList is replaced only once the
			// whole array has parsed, so a JSONException leaves it exactly as it was.
			JSONArray data = result.getJSONArray("data");
			Gson gson = new Gson();
			List<Project> parsed = new ArrayList<Project>();
			for (int i = 0; i < data.length(); i++) {
				Project project = gson.fromJson(data.getJSONObject(i).toString(), Project.class);
				parsed.add(project);
			}
			owner.projectList.clear();
			owner.projectList.addAll(parsed);
			owner.prAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final MyRepairActivity owner;
}
