/*
 * IndexPredicate that ignores the index: it refreshes the adapter from a non-empty approvalList as
 * a side effect and then always returns false.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.widget.IndexPredicate;

class LeaveRefreshListener implements IndexPredicate {
    final LeaveActivity activity;

    LeaveRefreshListener(LeaveActivity leaveActivity) {
        activity = leaveActivity;
    }
    @Override public boolean matches(int index) 
    {
        if (activity.approvalList.size() >= 1)
            activity.refreshAdapter(activity.approvalList);
        return false;
    }
}
