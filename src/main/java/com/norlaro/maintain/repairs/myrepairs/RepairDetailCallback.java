/*
 * Turns the "data" object of a repair-detail reply into a Repair with Gson, stores it in
 * details.repairEntiy and passes it to initControlData to fill the screen.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.Repair;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class RepairDetailCallback extends ApiListener {

    final MyMaintainDatails details;

    RepairDetailCallback(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject json = null;
        try {
            // A reply without an object under "data" throws JSONException here. The trace is
            // printed, and repairEntiy and the screen stay as they were.
            json = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            details.repairEntiy = gson.fromJson(json.toString(), Repair.class);
            details.initControlData(details.repairEntiy);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
