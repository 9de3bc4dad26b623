/*
 * Handles a tap on a user row. It marks that user selected in mAdaptor, then opens the dialog that
 * matches the activity's type. A type other than "0", "1" or "2" only selects.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;
import android.widget.AdapterView;

class SerPersonItemClickListener implements AdapterView.OnItemClickListener {

    final SerPersonActy activity;

    SerPersonItemClickListener(SerPersonActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
        // Uses the row id supplied by the adapter, cast to int, rather than position, both for
        // selecting and for the dialog that follows.
        activity.mAdaptor.selectUser((int) arg3);
        if (activity.type.equals("1")) {//更换负责人
            activity.operChangeLeaderPer((int) arg3);
        } else if (activity.type.equals("2")) {//更换派工
            activity.openChangeTaskDialog((int) arg3);
        } else if (activity.type.equals("0")) {
            activity.openTaskDialog((int) arg3);
        }
    }
}
