/*
 * Turns the repair detail reply into a Repair with Gson, stores it on the activity as repairEntiy,
 * and then fills the screen's controls through initControlData.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.Repair;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class RepairDetailCallback extends ApiListener {

    final RepairDatailsActivity activity;

    RepairDetailCallback(RepairDatailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // A reply without a "data" object throws JSONException here, which is only printed, so
            // repairEntiy and the screen stay as they were.
            JSONObject json = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            activity.repairEntiy = gson.fromJson(json.toString(), Repair.class);
            // The stored repairEntiy is passed on, so initControlData always gets the object that
            // was just parsed.
            activity.initControlData(activity.repairEntiy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
