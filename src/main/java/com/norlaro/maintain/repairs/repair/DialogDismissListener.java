/*
 * Closes the TipDialog it was built with when the bound view is clicked, first dismissing and then
 * cancelling it.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogDismissListener implements View.OnClickListener {
	final RepairDatailsActivity activity;
	private final TipDialog dialog;

	DialogDismissListener(RepairDatailsActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		dialog.cancel();
	}
}
