/*
 * Parses each element of the data array into a Project with Gson and appends it to the activity's
 * list. Nothing is cleared first, so a second response would add its projects after the first.
 */
package com.norlaro.maintain.monitoring.record;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the activity's project list from the "project" response (data[]).
 */
class ProjectListCallback extends ApiListener {
    final SeleteMonitorActivity activity;

    ProjectListCallback(SeleteMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray array = json.getJSONArray("data");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                activity.list.add(gson.fromJson(array.getJSONObject(i).toString(), Project.class));
            }
        } catch (JSONException e) {
            // A missing or malformed data array is only logged; projects parsed before the error
            // stay in the list.
            e.printStackTrace();
        }
    }
}
