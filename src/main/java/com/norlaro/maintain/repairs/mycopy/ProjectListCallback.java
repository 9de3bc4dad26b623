/*
 * Turns the project list reply into Project objects and puts them in MyCopyActivity's projectList.
 * On a failed request only the base handling runs.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取项目列表的api监听器
 * */
class ProjectListCallback extends ApiListener {

	final MyCopyActivity activity;

	ProjectListCallback(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onFailure(HttpException exception, String s) {
		super.onFailure(exception, s);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			// 成功获取到数据
			JSONArray jsonArray = result.getJSONArray("data");
			String projectJson;
			Gson gson = new Gson();
			Project project;
			// Parsing fills a separate list first, so a JSONException partway through leaves
			// projectList as it was.
			List<Project> parsed = new ArrayList<Project>();
			for (int i = 0; i < jsonArray.length(); i++) {
				projectJson = jsonArray.getJSONObject(i).toString();
				project = gson.fromJson(projectJson, Project.class);
                parsed.add(project);
			}
            // Clear and addAll keep the same list object that prAdapter reads from, and then it is
            // redrawn.
            activity.projectList.clear();
            activity.projectList.addAll(parsed);
            activity.prAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
