/*
 * Handles the repair detail reply by mapping its "data" object onto a Repair with Gson, storing it
 * on the activity and filling the screen from it.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.Repair;
import com.lidroid.xutils.exception.HttpException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class TaskDetailCallback extends ApiListener {
    final TaskDatailsActivity activity;

    TaskDetailCallback(TaskDatailsActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onFailure(HttpException exception, String msg) {
            // Failures are left to ApiListener's own handling.
            super.onFailure(exception, msg);
        }

        @Override
        public void onSuccess(JSONObject json) {
            try {
                // If "data" is missing or not an object, the JSONException is caught and printed,
                // and taskEntiy and the screen stay unchanged.
                JSONObject data = json.getJSONObject("data");
                Gson gson = new Gson();
                activity.taskEntiy = gson.fromJson(data.toString(), Repair.class);
                activity.initControlData(activity.taskEntiy );
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
