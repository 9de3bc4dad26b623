/*
 * On click, refreshes the reimbursement adapter from approvalList. With an empty list nothing
 * happens, so the shown list stays as it was.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class ReimburseRefreshClickListener implements View.OnClickListener {
    final ApprovalReimbursementActivity activity;

    ReimburseRefreshClickListener(
        ApprovalReimbursementActivity approvalReimbursementActivity) {
        super();
        activity = approvalReimbursementActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.approvalList.size() >= 1) {
            activity.refreshAdapter(activity.approvalList);
        }
    }
}
