/*
 * Handles the reply to saving a schedule. On a code below 300, the first objCollection entry is
 * parsed into a Schedule and broadcast as action_new_schedule with the schedule as its data extra.
 * MyScheduleActivity is then brought forward, a success toast is shown and NewScheduleActy
 * finishes. Other codes show a server-error toast and keep the screen open.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScheduleSaveCallback extends ApiListener {

    final NewScheduleActy activity;

    ScheduleSaveCallback(NewScheduleActy acty) {
        activity = acty;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        try {
            JSONObject error = responseObj.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                JSONArray objs = responseObj.getJSONArray("objCollection");
                Gson gson = new Gson();
                Schedule schedule = gson.fromJson(objs.getJSONObject(0).toString(), Schedule.class);
                Intent intent = new Intent("action_new_schedule");
                // This putExtra overload only accepts a Schedule that is Serializable or
                // Parcelable.
                intent.putExtra("data", schedule);
                activity.sendBroadcast(intent);
                Intent broadT = new Intent(activity, MyScheduleActivity.class);
                // CLEAR_TOP closes the activities above an existing MyScheduleActivity in the task
                // instead of stacking another one on top.
                broadT.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(broadT);
                activity.showToast(R.string.schedule_save_success);
                activity.finish();
            } else {
                activity.showToast(R.string.server_error);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
