/*
 * Confirms a withdraw from the tip dialog: it closes the dialog and posts the reimbursement's
 * flowId to declare/withdraw, and ExpenWithdrawCallback handles the reply.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;

import java.util.HashMap;
import java.util.Map;

class ExpenWithdrawClickListener implements View.OnClickListener {
	final MyExpenDelActy activity;
	private final TipDialog dialog;
	
	ExpenWithdrawClickListener(MyExpenDelActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		SimpleApiClient client = new SimpleApiClient(new ExpenWithdrawCallback(this));
		Map<String, Object> map = new HashMap<String, Object>();
		// reimburseDto must already be loaded, since flowId is read from its reimburse entity.
		map.put("flowId", activity.reimburseDto.getReimburseEntity().getFlowId());
		client.post("declare/withdraw", map);
	}
}
