/*
 * Handles a successful withdraw reply on the spare collar screen. It reloads the screen through
 * initData and sends a broadcast with the action "updata_apporval_list". The activity is reached
 * through the click listener that created this callback.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class SpareWithdrawCallback extends ApiListener {

    final SpareWithdrawClickListener clickListener;

    SpareWithdrawCallback(SpareWithdrawClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        clickListener.activity.initData();
        Intent intent = new Intent("updata_apporval_list");
        clickListener.activity.sendBroadcast(intent);
    }
}
