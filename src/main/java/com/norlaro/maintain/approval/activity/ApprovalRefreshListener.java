/*
 * Click handler that redraws its activity's list by passing `approvalList` to `refreshAdapter`,
 * and does nothing while that list is empty.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class ApprovalRefreshListener implements View.OnClickListener {
    final ApprivalDeclareActivity activity;

    ApprovalRefreshListener(ApprivalDeclareActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.approvalList.size() >= 1) {
            activity.refreshAdapter(activity.approvalList);
        }
    }
}
