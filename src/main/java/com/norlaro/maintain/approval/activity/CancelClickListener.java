/*
 * Dismisses the given TipDialog when its cancel button is tapped, so no request is sent and
 * ApprivalDeclareActivity is left as it was.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelClickListener implements View.OnClickListener {
	private final TipDialog dialog;
	final ApprivalDeclareActivity activity;

	CancelClickListener(ApprivalDeclareActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
