/*
 * Runs after the new maintenance record is accepted. It shows a success toast, sends the
 * "new_upkeep" broadcast so listening screens can refresh, and closes the form. Failures are left
 * to the base listener and keep the form open.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 新建保养提交成功后，提示并广播通知，关闭页面
 */
class NewUpKeepSubmitCallback extends ApiListener {

    final NewUpKeep activity;

    NewUpKeepSubmitCallback(NewUpKeep activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.showToast(R.string.new_upkeep_ok);
        Intent intent = new Intent("new_upkeep");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
