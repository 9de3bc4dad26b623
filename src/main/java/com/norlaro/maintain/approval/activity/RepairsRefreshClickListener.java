/*
 * On click, refreshes the repairs adapter from approvalList. An empty list skips the refresh and
 * leaves the shown list as it was.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class RepairsRefreshClickListener implements View.OnClickListener {
    final ApprovalRepairsConsumingActivity activity;

    RepairsRefreshClickListener(
        ApprovalRepairsConsumingActivity approvalRepairsConsumingActivity) {
        super();
        activity = approvalRepairsConsumingActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.approvalList.size() >= 1) {
            activity.refreshAdapter(activity.approvalList);
        }
    }
}
