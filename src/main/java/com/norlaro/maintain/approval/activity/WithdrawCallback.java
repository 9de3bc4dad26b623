/*
 * After a withdraw request succeeds, reloads MyUsualDelActy through initData and broadcasts
 * updata_apporval_list so that listening screens can refresh.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class WithdrawCallback extends ApiListener {

	final WithdrawClickListener parent;

	WithdrawCallback(WithdrawClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		parent.activity.initData();
		// Receivers must register this exact action string, spelling included.
		Intent broadcastIntent = new Intent("updata_apporval_list");// 刷新列表
		parent.activity.sendBroadcast(broadcastIntent);
	}
}
