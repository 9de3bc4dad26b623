/*
 * Callback for leave requests whose reply needs no handling: success is ignored and failure goes
 * to ApiListener's own handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LeaveEmptyCallback extends ApiListener {
	final MyLeaveDelActy activity;
	
	LeaveEmptyCallback(MyLeaveDelActy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
	}
}
