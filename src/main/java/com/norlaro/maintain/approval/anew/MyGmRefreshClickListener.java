/*
 * Button handler that rebuilds MyGmActivity's adapter from approvalList when it has one or more
 * entries, and does nothing for an empty list.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class MyGmRefreshClickListener implements View.OnClickListener {
    final MyGmActivity activity;
    MyGmRefreshClickListener(MyGmActivity myGmActivity) {
        activity = myGmActivity;
    }
    @Override public void onClick(View v) 
    {
        if (activity.approvalList.size() >= 1)
            activity.refreshAdapter(activity.approvalList);
    }
}
