/*
 * Confirms a withdrawal: the TipDialog closes, then the flowId from the activity's commonEntity is
 * posted to declare/withdraw, with a WithdrawCallback to handle the reply.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;

import java.util.HashMap;
import java.util.Map;

class WithdrawClickListener implements View.OnClickListener {

	final MyUsualDelActy activity;
	private final TipDialog dialog;

	WithdrawClickListener(MyUsualDelActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		SimpleApiClient api = new SimpleApiClient(new WithdrawCallback(this));
		Map<String, Object> params = new HashMap<>();
		// commonEntity must already be loaded; a null entity throws NullPointerException here,
		// before any request is made.
		params.put("flowId", activity.commonEntity.getFlowId());
		api.post("declare/withdraw", params);
	}
}
