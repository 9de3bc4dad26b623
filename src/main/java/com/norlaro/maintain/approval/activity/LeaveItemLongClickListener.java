/*
 * On a long press of a list row, opens a delete dialog with its top part and cut line hidden. The
 * dialog is bound to that row's index i.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class LeaveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ApprovalLeaveActivity activity;

    LeaveItemLongClickListener(ApprovalLeaveActivity approvalLeaveActivity) {
        super();
        activity = approvalLeaveActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i,
        long l) {
        TopDeleteDialog topDeleteDialog = new TopDeleteDialog(activity);
        topDeleteDialog.hideTopAndCutLine();
        topDeleteDialog.setDeleteClickListener(new LeaveItemDeleteListener(this, i,
            topDeleteDialog));
        topDeleteDialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
