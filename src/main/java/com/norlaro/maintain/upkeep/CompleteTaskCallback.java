/*
 * Parses the task record under "data" with Gson into the activity's taskEntity, then has the
 * activity fill its views.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteTaskCallback extends ApiListener {
    final UpkeepComplete activity;

    CompleteTaskCallback(UpkeepComplete activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // If "data" is missing or not an object, getJSONObject throws. The catch only logs it,
            // and the views are not bound.
            JSONObject object = response.getJSONObject("data");
            if (object != null) {
                this.activity.taskEntity = new Gson().fromJson(object.toString(), TaskEntity.class);
                // bindView runs only after taskEntity has been assigned, so it can read the new
                // task.
                this.activity.bindView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
}
