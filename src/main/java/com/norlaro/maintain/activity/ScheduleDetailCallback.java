/*
 * Takes the schedule returned by the server and parses the first entry of objCollection into a
 * Schedule. It broadcasts that Schedule as the data extra with action
 * action_action_schedule_details, then closes ScheduleDetilsActivity. On a non-success code or a
 * JSON error nothing is sent and the activity stays open.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScheduleDetailCallback extends ApiListener {

    final ScheduleDetilsActivity activity;

    ScheduleDetailCallback(ScheduleDetilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Network failures get only ApiListener's default handling.
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {
                jsonArray = ret.getJSONArray("objCollection");
                JSONObject t;
                // Only index 0 is read. An empty objCollection throws a JSONException here, which
                // is caught below, so nothing is broadcast.
                t = jsonArray.getJSONObject(0);
                Gson gson = new Gson();
                Schedule schedule = gson.fromJson(t.toString(), Schedule.class);

                Intent sendIntent = new Intent("action_action_schedule_details");
                sendIntent.putExtra("data", schedule);
                activity.sendBroadcast(sendIntent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
