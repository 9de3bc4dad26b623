/*
 * Handles the reply to the stop request: on success it shows a "stopped successfully" toast,
 * returns RESULT_OK with an empty intent and finishes ExcuseStopActivity. Failures go to
 * ApiListener's default handling.
 */
package com.norlaro.maintain.repairs;

import android.app.Activity;
import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ExcuseStopCallback extends ApiListener {
    final ExcuseStopActivity activity;

    ExcuseStopCallback(ExcuseStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject t) {
        activity.showToast("中止成功");

        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
