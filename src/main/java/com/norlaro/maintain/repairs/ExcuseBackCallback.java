/*
 * Handles the reply to the send-back request. On success it sets RESULT_OK with an empty intent
 * and finishes ExcuseBackActivity, showing no toast; failures use ApiListener's handling.
 */
package com.norlaro.maintain.repairs;

import android.app.Activity;
import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ExcuseBackCallback extends ApiListener {
    final ExcuseBackActivity activity;

    ExcuseBackCallback(ExcuseBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject t) {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
