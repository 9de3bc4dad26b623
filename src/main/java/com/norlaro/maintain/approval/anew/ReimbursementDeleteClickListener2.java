/*
 * Delete button of a reimbursement row. It opens a TipDialog asking for confirmation, whose OK and
 * cancel buttons get listeners that hold both this listener and the dialog.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class ReimbursementDeleteClickListener2 implements View.OnClickListener {
    final ReimbursementItemLayout owner;

    ReimbursementDeleteClickListener2(ReimbursementItemLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
		TipDialog dialog = new TipDialog(owner.activity);
        // The label shows index plus two; for example, the row with index 0 is shown as 明细(2).
        dialog.setContentText("您确定要删除明细(" + (owner.index + 2) + ")？");
		dialog.setContentText2("删除后不可恢复");
		dialog.setOkButton(R.string.confirm, new ReimbursementDeleteConfirmListener(this, dialog));
		dialog.setNoButton(R.string.cancel, new ReimbursementDeleteCancelListener(this, dialog));
		dialog.show();
	}
}
