/*
 * On click, rebuilds LeaveActivity's adapter from approvalList, but only when that list holds at
 * least one entry; an empty list leaves the adapter as it is.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class LeaveRefreshClickListener implements View.OnClickListener {
    final LeaveActivity activity;

    LeaveRefreshClickListener(LeaveActivity leaveActivity) {
        activity = leaveActivity;
    }
    @Override public void onClick(View v) 
    {
        if (activity.approvalList.size() >= 1)
            activity.refreshAdapter(activity.approvalList);
    }
}
