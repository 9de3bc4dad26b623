/*
 * After a declaration is submitted, opens MyDeclareActivity, shows a success toast and closes
 * ApprivalDeclareActivity; failures go only to the ApiListener base handler.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class DeclareSubmitCallback extends ApiListener {
	final ApprivalDeclareActivity activity;

	DeclareSubmitCallback(ApprivalDeclareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// 跳到我的申领
		Intent intent = new Intent(activity, MyDeclareActivity.class);
		// If MyDeclareActivity is already in the task, the activities above it are closed instead
		// of another copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.showToast(R.string.new_declare_ok);
		activity.finish();
	}

}
