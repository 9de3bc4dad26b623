/*
 * Opens the activity's start-time picker for one EvectionItemView row, handing over that row's
 * startTimeView as the target field.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class EvectionStartTimeClickListener implements View.OnClickListener {

    final EvectionItemView row;
    EvectionStartTimeClickListener(EvectionItemView evectionItemView) {
        row = evectionItemView;
    }
    public void onClick(View v) {
        row.activity.startTimeDialog(row.startTimeView);
    }
}
