/*
 * Tapping a cell's container hands the adapter's current users list back to the hosting
 * EvectionActivity through refreshAdapter, whichever cell was tapped.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.EvectionActivity;

class EvectionRefreshClickListener implements View.OnClickListener {
    final EvectionApproverAdapter adapter;
    EvectionRefreshClickListener(EvectionApproverAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View v) {
        ((EvectionActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
