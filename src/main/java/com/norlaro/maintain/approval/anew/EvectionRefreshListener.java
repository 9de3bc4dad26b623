/*
 * IndexPredicate that, for any index, rebuilds the activity's adapter from approvalList when that
 * list is non-empty, then reports no match.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.widget.IndexPredicate;

class EvectionRefreshListener implements IndexPredicate {
    final EvectionActivity activity;
    EvectionRefreshListener(EvectionActivity evectionActivity) {
        activity = evectionActivity;
    }
    @Override public boolean matches(int index) 
    {
        if (activity.approvalList.size() >= 1)
            activity.refreshAdapter(activity.approvalList);
        // Always false, whatever the index.
        return false;
    }
}
