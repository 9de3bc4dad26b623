/*
 * Network callback for CopyDatailsActivity's repair detail request. On success, the "data" object
 * is parsed with Gson into a Repair, stored in repairEntiy, and then passed to initControlData to
 * fill the screen; failures use ApiListener's default handling.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.Repair;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class RepairDetailCallback extends ApiListener {

    final CopyDatailsActivity activity;


    RepairDetailCallback(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A reply without "data" throws JSONException, which is only logged, leaving
            // repairEntiy and the screen unchanged.
            JSONObject object = response.getJSONObject("data");

            Gson gson = new Gson();
            activity.repairEntiy = gson.fromJson(object.toString(), Repair.class);

            activity.initControlData(activity.repairEntiy);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
