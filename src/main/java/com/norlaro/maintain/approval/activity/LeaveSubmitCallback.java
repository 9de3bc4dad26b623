package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * Result of the leave submit.
 */
class LeaveSubmitCallback extends ApiListener {
    final ApprovalLeaveActivity activity;

    LeaveSubmitCallback(ApprovalLeaveActivity approvalLeaveActivity) {
        super();
        activity = approvalLeaveActivity;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        // On failure only the base handling runs, and the form stays open.
        super.onFailure(exception, s);
    }

    @Override
    public void onSuccess(JSONObject json) {
        Intent intent = new Intent(activity, MyDeclareActivity.class);
        // A MyDeclareActivity already in the task is finished with the activities above it, and
        // a new one is started in its place.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.showToast(R.string.new_leave_ok);
        // The form finishes so back does not return to it.
        activity.finish();
    }
}
