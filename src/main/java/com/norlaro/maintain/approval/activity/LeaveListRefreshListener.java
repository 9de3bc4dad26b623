/*
 * Index check that ignores the index it is given. It refreshes the adapter from approvalList when
 * that list has entries, and always reports no match.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.widget.IndexPredicate;

class LeaveListRefreshListener implements IndexPredicate {
    final ApprovalLeaveActivity activity;

    LeaveListRefreshListener(ApprovalLeaveActivity approvalLeaveActivity) {
        super();
        activity = approvalLeaveActivity;
    }

    @Override
    public boolean matches(int i) {
        if (activity.approvalList.size() >= 1) {
            activity.refreshAdapter(activity.approvalList);
        }
        return false;
    }
}
