/*
 * Closes the given tip dialog and nothing else; the activity reference is held but not used by
 * this handler.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final EditLogActivity activity;
	private final TipDialog dialog;

	DismissDialogClickListener(EditLogActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
