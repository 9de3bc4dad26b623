/*
 * Click handler that rebinds the activity's adapter to approvalList. It does nothing while that
 * list is empty.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class EvectionRefreshClickListener implements View.OnClickListener {
    final EvectionActivity activity;

    EvectionRefreshClickListener(EvectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		if (activity.approvalList.size() >= 1) {
			activity.refreshAdapter(activity.approvalList);
		}
	}
}
