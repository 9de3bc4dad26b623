/*
 * Acts as an IndexPredicate that ignores its index. It redraws the repairs approval list when
 * approvalList has entries, and always answers false.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.widget.IndexPredicate;

class RepairsListRefreshListener implements IndexPredicate {
    final ApprovalRepairsConsumingActivity activity;

    RepairsListRefreshListener(ApprovalRepairsConsumingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(int index) {
        if (activity.approvalList.size() >= 1) {
            activity.refreshAdapter(activity.approvalList);
        }
        return false;
    }
}
