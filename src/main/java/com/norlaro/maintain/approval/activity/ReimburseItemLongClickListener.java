/*
 * On a long press of a reimbursement list row, opens a delete dialog with its top part and cut
 * line hidden. The dialog is bound to the pressed row's index i.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class ReimburseItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ApprovalReimbursementActivity activity;

    ReimburseItemLongClickListener(
        ApprovalReimbursementActivity approvalReimbursementActivity) {
        super();
        activity = approvalReimbursementActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i,
        long l) {
        TopDeleteDialog topDeleteDialog = new TopDeleteDialog(activity);
        topDeleteDialog.hideTopAndCutLine();
        topDeleteDialog
            .setDeleteClickListener(new ReimburseDeleteItemClickListener(this, i,
                topDeleteDialog));
        topDeleteDialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
