/*
 * Handles the reply to a submit request from LeaveActivity: on success it broadcasts
 * updata_apporval_list, shows a success toast and finishes the activity; failures get only
 * ApiListener's handling.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LeaveSubmitCallback extends ApiListener {
    final LeaveActivity activity;
    LeaveSubmitCallback(LeaveActivity leaveActivity) {
        activity = leaveActivity;

    }
    @Override public void onFailure(HttpException exception, String s) {
        super.onFailure(exception, s);
    }
    /**
     * The json body is not read, so any reply reaching onSuccess counts as accepted.
     */
    @Override public void onSuccess(JSONObject json) {
        Intent data = new Intent("updata_apporval_list");
        activity.sendBroadcast(data);
        activity.showToast(R.string.new_leave_ok);
        activity.finish();
    }
}
