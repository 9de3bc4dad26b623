/*
 * Handles a reply that carries data.repairman. It opens RepairDatailsActivity for repairId only
 * when the role is 5 and that repairman equals the expected value; otherwise, or on a JSON error,
 * nothing opens. Unlike RepairmanMessageCallback, it starts the screen itself instead of handing a
 * message to the activity.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.repair.RepairDatailsActivity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class RepairDetailOpenCallback extends ApiListener {
    private final String expectedRepairman;
    private final int role;
    private final String repairId;
    final WorkNoticeActy activity;

    RepairDetailOpenCallback(WorkNoticeActy workNoticeActy, int role, String expectedRepairman, String repairId) {
        activity = workNoticeActy;
        this.role = role;
        this.expectedRepairman = expectedRepairman;
        this.repairId = repairId;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject resultJsonObject) {
        try {
            JSONObject jsonObject = resultJsonObject.getJSONObject("data");
            String repairman = jsonObject.getString("repairman");
            // expectedRepairman must not be null, because equals is called on it. The role check
            // makes this callback act only for acceptors.
            if (role == 5 && expectedRepairman.equals(repairman)) {
                Intent intent = new Intent(activity, RepairDatailsActivity.class);
                // The id extra is the repairId given at construction, passed as a String.
                intent.putExtra("id", repairId);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
