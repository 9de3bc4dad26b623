/*
 * Appends the projects from a successful response to ChooseProjectActivity's projectList,
 * refreshes its adapter and hides both the loading and the empty view. An error code or a failed
 * request hides the loading view and shows the empty view instead.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取项目列表回调
 */
class ProjectListCallback extends ApiListener {


    final ChooseProjectActivity activity;

    ProjectListCallback(ChooseProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The empty view is shown on failure even if projects from earlier responses are already
        // in the list.
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {

        try {
            JSONObject errorObject = response.getJSONObject("error");
            int code = errorObject.getInt("code");
            if (code < 300) {
                JSONArray jsonArray = response.getJSONArray("objCollection");
                int len = jsonArray.length();
                Project project;
                Gson gson = new Gson();
                for (int i = 0; i < len; i++) {
                    JSONObject objItem = jsonArray.getJSONObject(i);
                    project = gson.fromJson(objItem.toString(),
                            Project.class);
                    activity.projectList.add(project);
                }
                activity.adapter.notifyDataSetChanged();
                activity.loadingView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.loadingView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A malformed response changes neither view, so the loading view stays as it was.
            e.printStackTrace();
        }
    }
}
