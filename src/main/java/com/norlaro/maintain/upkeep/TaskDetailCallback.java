/*
 * Loads a task's details. Gson maps the response's data object onto a TaskEntity, which is stored
 * on the activity, and bindView is then called to show it.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class TaskDetailCallback extends ApiListener {
    final UpkeekBreakOff activity;

    TaskDetailCallback(UpkeekBreakOff upkeekBreakOff) {
        this.activity = upkeekBreakOff;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            // getJSONObject throws instead of returning null when data is missing or not an
            // object, so that case lands in the catch and bindView is skipped.
            if (data != null) {
                Gson gson = new Gson();
                this.activity.taskEntity = gson.fromJson(data.toString(), TaskEntity.class);
                this.activity.bindView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
