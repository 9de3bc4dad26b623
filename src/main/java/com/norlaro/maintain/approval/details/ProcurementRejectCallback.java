/*
 * Used by ProcurementApproveListener when the user's step position fails the earlier-step check.
 * On success it broadcasts "approval_status_change" through the listener's activity and then
 * finishes that activity. Failures use the default ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ProcurementRejectCallback extends ApiListener {
    final ProcurementApproveListener approveListener;

    ProcurementRejectCallback(ProcurementApproveListener approveListener) {
        this.approveListener = approveListener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        Intent intent = new Intent("approval_status_change");
        approveListener.activity.sendBroadcast(intent);
        approveListener.activity.finish();
    }
}
