/*
 * Loads one task for the upkeep detail screen. The reply's data object is mapped by Gson into
 * TaskEntity, stored on the screen and then drawn by bindView.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class UpkeepDetailCallback extends ApiListener {

    final IStartUpkeepDetail detail;

    UpkeepDetailCallback(IStartUpkeepDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // getJSONObject throws when data is missing or is not an object, so such a reply ends
            // in the catch and leaves the screen unchanged.
            JSONObject object = json.getJSONObject("data");
            if (object != null) {
                Gson gson = new Gson();
                detail.taskEntity = gson.fromJson(object.toString(), TaskEntity.class);
                detail.bindView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
