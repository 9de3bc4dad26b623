/*
 * Tapping a cell's container hands the adapter's current users list back to
 * ProcurementActivity.refreshAdapter, whichever cell was tapped.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.ProcurementActivity;

class ProcurementRefreshClickListener implements View.OnClickListener {
 final ProcurementApproverAdapter adapter;
 ProcurementRefreshClickListener(ProcurementApproverAdapter adapter) {
     this.adapter=adapter;
 }
    @Override
    public void onClick(View v) {
        ((ProcurementActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
