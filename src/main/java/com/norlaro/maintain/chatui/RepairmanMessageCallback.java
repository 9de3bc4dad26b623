/*
 * Checks, for role 5, whether data.repairman in the reply equals the expected value, and if so
 * passes the stored message to the activity's fromRepairers. A mismatch or JSON error leaves the
 * screen unchanged.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class RepairmanMessageCallback extends ApiListener{
    private final int role;
    private final EMMessage message;
    private final String expectedRepairman;
    final WorkNoticeActy activity;

    RepairmanMessageCallback(WorkNoticeActy workNoticeActy, int role, String expectedRepairman, EMMessage message) {
        activity = workNoticeActy;
        this.role = role;
        this.expectedRepairman = expectedRepairman;
        this.message = message;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject resultJsonObject) {
        try {
            // A reply without a data object or a repairman key throws JSONException here, which is
            // printed.
            JSONObject jsonObject = resultJsonObject.getJSONObject("data");
            String repairman = jsonObject.getString("repairman");
            // The role check runs first, so the expected value is compared only for acceptors.
            if (role == 5 && expectedRepairman.equals(repairman)) {
                activity.fromRepairers(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
