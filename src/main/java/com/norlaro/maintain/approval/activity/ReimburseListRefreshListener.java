/*
 * Index check that ignores its index. It refreshes the adapter from approvalList when that list is
 * not empty, and always reports no match.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.widget.IndexPredicate;

class ReimburseListRefreshListener implements IndexPredicate {
    final ApprovalReimbursementActivity activity;

    ReimburseListRefreshListener(ApprovalReimbursementActivity approvalReimbursementActivity) {
        super();
        activity = approvalReimbursementActivity;
    }

    @Override
    public boolean matches(int i) {
        if (activity.approvalList.size() >= 1) {
            activity.refreshAdapter(activity.approvalList);
        }
        return false;
    }
}
