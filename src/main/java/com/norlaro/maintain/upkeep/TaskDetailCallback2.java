/*
 * Loads the task detail for UpkeepToConfirm. The response's "data" object is parsed with Gson into
 * a TaskEntity that replaces activity.taskEntity, and bindView is called afterwards.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class TaskDetailCallback2
extends ApiListener {
    final UpkeepToConfirm activity;

    TaskDetailCallback2(UpkeepToConfirm upkeepToConfirm) {
        this.activity = upkeepToConfirm;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // A missing or non-object "data" makes getJSONObject throw JSONException. The
            // exception is printed, and neither taskEntity nor the views change.
            JSONObject data = object.getJSONObject("data");
            if (data != null) {
                Gson gson = new Gson();
                this.activity.taskEntity = gson.fromJson(data.toString(), TaskEntity.class);
                this.activity.bindView();
            }
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
