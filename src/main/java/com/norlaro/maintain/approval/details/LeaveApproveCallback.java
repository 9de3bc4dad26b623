/*
 * When an approval request succeeds, closes the leave details screen and then sends a broadcast
 * with the action "approval_status_change" for any receiver registered for it; failures use the
 * default ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LeaveApproveCallback extends ApiListener {
    final LeaveApproveListener approveListener;

    LeaveApproveCallback(LeaveApproveListener approveListener) {
        this.approveListener = approveListener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        approveListener.activity.finish();
        Intent intent = new Intent("approval_status_change");
        approveListener.activity.sendBroadcast(intent);
    }
}
