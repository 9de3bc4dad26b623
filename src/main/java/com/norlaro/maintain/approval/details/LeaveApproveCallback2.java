/*
 * Handles the reply to the approve request from LeaveApproveClickListener when the user's step has
 * a predecessor. On success it finishes the details activity and then broadcasts
 * "approval_status_change", and failures get the base ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LeaveApproveCallback2 extends ApiListener {
	LeaveApproveCallback2(LeaveApproveClickListener leaveApproveClickListener) {
		listener = leaveApproveClickListener;
	}

	final LeaveApproveClickListener listener;

	@Override
	public void onFailure(HttpException exception, String error) {
		super.onFailure(exception, error);
	}

	@Override
	public void onSuccess(JSONObject json) {
		listener.activity.finish();
		Intent mIntent = new Intent("approval_status_change");
		listener.activity.sendBroadcast(mIntent);
	}

}
