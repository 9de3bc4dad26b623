/*
 * Handles the reply to a leave detail request. It turns the reply's "data" object into a
 * LeaveEntity, stores it on the activity, and replaces the detail screen with LeaveActivity, which
 * gets that entity as an extra. Failures get only the base ApiListener handling.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.approval.anew.LeaveActivity;
import com.norlaro.maintain.approval.info.LeaveEntity;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveDetailCallback2 extends ApiListener {

    final MyLeaveDelActy activity;

    LeaveDetailCallback2(MyLeaveDelActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A reply without a "data" object throws JSONException here. In that case leaveEntity
            // is not set, no screen opens, and the stack trace is the only sign.
            JSONObject data = json.getJSONObject("data");

            com.google.gson.Gson gson = new com.google.gson.Gson();
            activity.leaveEntity = gson.fromJson(data.toString(), LeaveEntity.class);

            // 开启请假
            Intent intent = new Intent(activity, LeaveActivity.class);
            // The entity is passed under the key "leaveEntity", which LeaveActivity must read
            // under the same name.
            intent.putExtra("leaveEntity", activity.leaveEntity);
            activity.startActivity(intent);
            // finish() runs after startActivity, so the detail screen leaves the back stack and
            // pressing back in LeaveActivity does not return to it.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
