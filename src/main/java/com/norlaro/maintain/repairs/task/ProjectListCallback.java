/*
 * Network callback that loads the project list for MyTaskActivity. It parses each entry of the
 * response's "data" array into a Project, replaces the activity's projectList with the results,
 * and refreshes prAdapter. On failure only the default ApiListener handling runs, so the list is
 * left untouched.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ProjectListCallback extends ApiListener {
    final MyTaskActivity activity;
    ProjectListCallback(MyTaskActivity activity){
        this.activity =activity;
    }

    @Override
    public void onFailure(HttpException exc, String msg) {
        super.onFailure(exc, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // Parsed into a temporary list first, so a missing "data" array or bad entry leaves
            // projectList as it was.
            JSONArray resArray = object.getJSONArray("data");
            Gson gson = new Gson();
            List<Project> parsed = new ArrayList<Project>();
            for(int i=0;i<resArray.length();i++){
                JSONObject resObj = resArray.getJSONObject(i);
                Project project = gson.fromJson(resObj.toString(), Project.class);
                parsed.add(project);
            }
            // The list is cleared and refilled in place rather than reassigned, so anything
            // holding a reference to projectList sees the new items.
            activity.projectList.clear();
            activity.projectList.addAll(parsed);
            activity.prAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
