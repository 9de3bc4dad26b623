/*
 * Confirms a prompt shown by ApprivalDeclareActivity: the TipDialog is closed first, and then the
 * activity's confirmRequest runs for the pending action.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmClickListener implements View.OnClickListener {
	private final TipDialog dialog;
	final ApprivalDeclareActivity activity;

	ConfirmClickListener(ApprivalDeclareActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.confirmRequest();
	}
}
