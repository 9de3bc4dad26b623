/*
 * Fills MonitorChooseProject from the "data" array. Each element is parsed twice, so list
 * (displayed and filtered in place) and normalList (the full source ProjectFilter searches) hold
 * separate objects.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectListCallback extends ApiListener {
    final MonitorChooseProject activity;

    ProjectListCallback(MonitorChooseProject activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            // Items are appended without clearing; ProjectSearchWatcher empties both lists before
            // reloading. A parse error midway keeps the items already added and skips the adapter
            // refresh.
            for (int i = 0; i < jsonArray.length(); i++) {
                activity.list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Project.class));
                activity.normalList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Project.class));
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
