/*
 * Confirm button of the reimbursement delete dialog. It closes the dialog, removes the row by its
 * index, and then has the activity recompute the total.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReimbursementDeleteConfirmListener implements View.OnClickListener {
    final ReimbursementDeleteClickListener2 owner;
	private final TipDialog dialog;

    ReimbursementDeleteConfirmListener(ReimbursementDeleteClickListener2 owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		owner.owner.activity.deteleLayout(owner.owner.self.index);
        // The recount runs after the removal, so the removed row's amount is not included.
        owner.owner.activity.getAddCount();
	}

}
