/*
 * Carries out a confirmed row deletion. After the TipDialog closes, the row's
 * ApprivalDeclareActivity removes the layout at the index the row holds at click time.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmDeleteListener implements View.OnClickListener {
	final DeleteRowClickListener parent;
	private final TipDialog dialog;

	ConfirmDeleteListener(DeleteRowClickListener parent, TipDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		parent.row.declareActivity.deteleLayout(parent.row.self.index);
	}

}
