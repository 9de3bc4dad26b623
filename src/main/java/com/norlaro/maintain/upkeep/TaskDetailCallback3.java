/*
 * Loads the full task detail for the under-way screen. The reply's data object is parsed with Gson
 * into the activity's taskEntity, and bindView then fills the screen from it.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class TaskDetailCallback3 extends ApiListener {

    final IStartUpUnderWay activity;

    TaskDetailCallback3(IStartUpUnderWay activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject data = json.getJSONObject("data");
            // getJSONObject throws instead of returning null when data is missing or not an
            // object. That case ends in the catch block, and bindView is not called.
            if (data != null) {
                Gson gson = new Gson();
                activity.taskEntity = gson.fromJson(data.toString(), TaskEntity.class);
                activity.bindView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
