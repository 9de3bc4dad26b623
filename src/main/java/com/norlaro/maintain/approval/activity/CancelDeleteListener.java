/*
 * Backs out of the row-deletion prompt raised by a DeleteRowClickListener: tapping only dismisses
 * the TipDialog and leaves the detail row in place.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelDeleteListener implements View.OnClickListener {
	final DeleteRowClickListener parent;

	private final TipDialog dialog;

	CancelDeleteListener(DeleteRowClickListener parent, TipDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
