/*
 * Handles the reply to the approval posted from the reimburse approve listener's branch that
 * checks no earlier step. Success broadcasts the status change and then closes the screen, and
 * failures go to the base listener.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ReimburseApproveFallbackCallback extends ApiListener {
    final ReimburseApproveListener listener;
    ReimburseApproveFallbackCallback(ReimburseApproveListener listener) {
        super();
        this.listener=listener;
    }
    @Override
    public void onFailure(HttpException e, String err) {
        super.onFailure(e, err);
    }
    @Override
    public void onSuccess(JSONObject jsonObject) {
        Intent intent=new Intent("approval_status_change");
        listener.activity.sendBroadcast(intent);
        listener.activity.finish();
    }
}
