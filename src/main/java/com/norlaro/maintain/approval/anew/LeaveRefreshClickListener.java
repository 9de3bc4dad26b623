package com.norlaro.maintain.approval.anew;

import android.view.View;

class LeaveRefreshClickListener implements View.OnClickListener {
    final LeaveActivity activity;

    LeaveRefreshClickListener(LeaveActivity leaveactivity) {
        activity = leaveactivity;
    }
    @Override public void onClick(View v) 
    {
        // Refresh is skipped when the approval list is empty.
        if (activity.approvalList.size() >= 1)
            activity.refreshAdapter(activity.approvalList);
    }
}
