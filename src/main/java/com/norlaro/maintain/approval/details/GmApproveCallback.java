/*
 * Handles the reply to GmApproveClickListener's approve request. On success it broadcasts
 * "approval_status_change" from GmDetailsActivity and then finishes that activity, and failures
 * get the base ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class GmApproveCallback extends ApiListener {
	GmApproveCallback(GmApproveClickListener gmApproveClickListener) {
		listener = gmApproveClickListener;
	}

	final GmApproveClickListener listener;

	@Override
	public void onFailure(HttpException exception, String error) {
		super.onFailure(exception, error);
	}

	@Override
	public void onSuccess(JSONObject json) {
		Intent mIntent = new Intent("approval_status_change");
		listener.activity.sendBroadcast(mIntent);
		listener.activity.finish();
	}

}
