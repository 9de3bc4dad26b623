/*
 * A tap on the cell container passes the adapter's users list to LeaveActivity.refreshAdapter,
 * whichever cell was tapped.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.LeaveActivity;

class LeaveRefreshClickListener implements View.OnClickListener {
 final LeaveApproverAdapter adapter;
 LeaveRefreshClickListener(LeaveApproverAdapter adapter) {
     this.adapter=adapter;
 }
    @Override
    public void onClick(View v) {
        ((LeaveActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
