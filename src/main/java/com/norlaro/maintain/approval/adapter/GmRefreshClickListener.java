/*
 * When a cell's container is tapped at any position, hands the adapter's own user list back to
 * GmActivity.refreshAdapter.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

import com.norlaro.maintain.approval.activity.GmActivity;

class GmRefreshClickListener implements View.OnClickListener {
    final GmApproverAdapter adapter;

    GmRefreshClickListener(GmApproverAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        ((GmActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
