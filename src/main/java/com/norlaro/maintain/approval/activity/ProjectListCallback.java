/*
 * Handles the project list response for SelectProjectActivity. On success, each element of
 * "objCollection" is parsed by Gson into a Project and turned into an {id, name} map. Those maps
 * replace the contents of activity.list, and the adapter is then refreshed with it.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取泵站（项目）列表回调：每个项目转成 {id, name} 放入 activity.list 并刷新列表
 */
class ProjectListCallback extends ApiListener {

    final SelectProjectActivity activity;

    ProjectListCallback(SelectProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObject = response.getJSONObject("error");
            int code = errorObject.getInt("code");
            // Codes below 300 count as success; any other code leaves the current list and adapter
            // unchanged.
            if (code < 300) {
                JSONArray jsonArray = response.getJSONArray("objCollection");
                Gson gson = new Gson();
                // Cleared before refilling, so a repeated response replaces the entries instead of
                // appending duplicates.
                activity.list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Project project = gson.fromJson(jsonArray.getJSONObject(i).toString(), Project.class);
                    Map<String, String> map = new HashMap<String, String>();
                    // Ids are stored as text, e.g. 12 becomes "12", because the row map and the
                    // returned extra are String-to-String.
                    map.put("id", String.valueOf(project.getId()));
                    map.put("name", project.getName());
                    activity.list.add(map);
                }
                activity.refreshAdapter(activity.list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
