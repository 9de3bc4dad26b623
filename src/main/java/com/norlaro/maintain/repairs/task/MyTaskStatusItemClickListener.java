/*
 * Stores the tapped status row in mPosition and redraws the status list to move the tick.
 * MyTaskFilterConfirmListener later turns that index into a label and a state value.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;
import android.widget.AdapterView;

class MyTaskStatusItemClickListener implements AdapterView.OnItemClickListener {

    final MyTaskActivity activity;

    MyTaskStatusItemClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        activity.mPosition = position;
        activity.spAdapter.notifyDataSetChanged();
    }
}
