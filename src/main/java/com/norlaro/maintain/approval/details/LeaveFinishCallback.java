/*
 * Handles the reply for a LeaveApproveClickListener: on success it finishes that listener's
 * activity and then broadcasts "approval_status_change"; failures fall back to the default
 * ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LeaveFinishCallback extends ApiListener {
    final LeaveApproveClickListener owner;

    LeaveFinishCallback(LeaveApproveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        owner.activity.finish();
        Intent intent = new Intent("approval_status_change");
        owner.activity.sendBroadcast(intent);
    }
}
