package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * Opens a delete dialog for the long-pressed attachment row.
 */
class LeaveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ApprovalLeaveActivity activity;

    LeaveItemLongClickListener(ApprovalLeaveActivity approvalleaveactivity) {
        super();
        activity = approvalleaveactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i,
        long l) {
        // A new dialog is made on each long-press, carrying that row's index.
        TopDeleteDialog topdeletedialog = new TopDeleteDialog(activity);
        topdeletedialog.hideTopAndCutLine();
        topdeletedialog.setDeleteClickListener(new LeaveItemDeleteListener(this, i,
            topdeletedialog));
        topdeletedialog.show();
        // False reports the long-press as not consumed.
        return false;
    }
}
