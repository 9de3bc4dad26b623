/*
 * Closes the tip dialog when its dismiss button is tapped.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final AlarmDetailsActivity activity;
	private final TipDialog dialog;

	DismissDialogClickListener(AlarmDetailsActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog is closed; the activity reference is not used.
		dialog.dismiss();
		dialog.cancel();
	}
}
