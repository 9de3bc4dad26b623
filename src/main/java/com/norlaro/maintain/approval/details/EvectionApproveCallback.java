/*
 * Handles the reply to an approval posted from the evection details screen after the earlier-step
 * check passed. Success finishes the activity and then broadcasts the status change, the reverse
 * of the backup callbacks' order.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class EvectionApproveCallback extends ApiListener {
    final EvectionApproveListener listener;
    EvectionApproveCallback(EvectionApproveListener listener) {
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
