/*
 * Cancel button of the delete-confirmation dialog opened by ReimbursementDeleteClickListener2. It
 * closes the dialog and leaves the row in place.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReimbursementDeleteCancelListener implements View.OnClickListener {
    final ReimbursementDeleteClickListener2 owner;
	private final TipDialog dialog;

    ReimbursementDeleteCancelListener(ReimbursementDeleteClickListener2 owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
