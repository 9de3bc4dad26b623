/*
 * Forwards a child icon click to the adapter's listener, together with the group and child
 * position map stored in the view's tag; that listener must already be set.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.view.View;

import java.util.HashMap;

class ChildClickListener implements View.OnClickListener {
    final DeviceGroupExpandableAdapter adapter;

    ChildClickListener(DeviceGroupExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onChildClick(v, (HashMap<String, Integer>) v.getTag());
    }
}
