/*
 * Completes a reimbursement withdraw. On success it reloads the detail through initData and
 * broadcasts updata_apporval_list, so DeclareRefreshReceiver reloads the declare list.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ExpenWithdrawCallback extends ApiListener {
	/**
	 * The activity is reached through the click listener that created this callback.
	 */
	final ExpenWithdrawClickListener parent;
	
	ExpenWithdrawCallback(ExpenWithdrawClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		parent.activity.initData();
		Intent intent = new Intent("updata_apporval_list");
		parent.activity.sendBroadcast(intent);
	}
}
