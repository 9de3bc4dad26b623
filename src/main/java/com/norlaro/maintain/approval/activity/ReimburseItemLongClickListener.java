package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * Opens a delete dialog for the long-pressed attachment row on the reimbursement form.
 */
class ReimburseItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ApprovalReimbursementActivity activity;

    ReimburseItemLongClickListener(
        ApprovalReimbursementActivity approvalreimbursementactivity) {
        super();
        activity = approvalreimbursementactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i,
        long l) {
        // Each long-press builds a new dialog that carries the pressed row index.
        TopDeleteDialog topdeletedialog = new TopDeleteDialog(activity);
        topdeletedialog.hideTopAndCutLine();
        topdeletedialog
            .setDeleteClickListener(new ReimburseDeleteItemClickListener(this, i,
                topdeletedialog));
        topdeletedialog.show();
        // False reports the long-press as not consumed.
        return false;
    }
}
