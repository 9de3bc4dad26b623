/*
 * Handles the reply to the approval posted from the evection approve listener's branch that checks
 * no earlier step. Failures go to the base listener, and success finishes the activity and then
 * broadcasts.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class EvectionApproveFallbackCallback extends ApiListener {
    final EvectionApproveListener listener;
    EvectionApproveFallbackCallback(EvectionApproveListener listener) {
        super();
        this.listener=listener;
    }
    @Override
    public void onFailure(HttpException e, String err) {
        super.onFailure(e, err);
    }
    @Override
    public void onSuccess(JSONObject jsonObject) {
        listener.activity.finish();
        Intent intent=new Intent("approval_status_change");
        listener.activity.sendBroadcast(intent);
    }
}
