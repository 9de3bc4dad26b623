/*
 * Handles the reply to a rejection (status 2) posted from the procurement details screen. Success
 * broadcasts the status change and finishes the listener's activity, and failures go to the base
 * listener.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ProcurementRejectCallback2 extends ApiListener {
    final ProcurementRejectListener listener;
    ProcurementRejectCallback2 (ProcurementRejectListener listener) {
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
