/*
 * Redraws the evection screen's approval list from the activity's approvalList when clicked, doing
 * nothing while that list is empty.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class EvectionRefreshClickListener implements View.OnClickListener {
    final EvectionDeclareActivity activity;

    EvectionRefreshClickListener(EvectionDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.approvalList.size() >= 1) {
            activity.refreshAdapter(activity.approvalList);
        }
    }
}
