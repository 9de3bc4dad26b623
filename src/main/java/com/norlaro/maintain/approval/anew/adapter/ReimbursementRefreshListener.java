/*
 * Click handler on a cell's whole layout. It hands the adapter's own users list back to the
 * hosting ReimbursementActivity through refreshAdapter.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.ReimbursementActivity;

/**
 * 类描述：刷新
 */
class ReimbursementRefreshListener implements View.OnClickListener {
    final ReimbursementApproverAdapter adapter;

    ReimbursementRefreshListener(ReimbursementApproverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((ReimbursementActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
