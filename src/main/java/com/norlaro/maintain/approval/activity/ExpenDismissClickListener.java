/*
 * Closes the given tip dialog when clicked; it does nothing else with the reimbursement screen it
 * holds.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ExpenDismissClickListener implements View.OnClickListener {
	final MyExpenDelActy activity;
	private final TipDialog dialog;
	
	ExpenDismissClickListener(MyExpenDelActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
