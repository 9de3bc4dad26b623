/*
 * Handles the reply to a repairs consuming submission. On success it returns to MyDeclareActivity,
 * shows a confirmation toast and closes this screen. A failure only goes through the base
 * ApiListener handling.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class RepairsSubmitCallback extends ApiListener {
    final ApprovalRepairsConsumingActivity activity;

    RepairsSubmitCallback(ApprovalRepairsConsumingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        Intent intent = new Intent(activity, MyDeclareActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
        // MyDeclareActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.showToast(R.string.new_repairs_ok);
        activity.finish();
    }
}
