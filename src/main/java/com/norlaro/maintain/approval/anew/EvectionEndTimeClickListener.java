/*
 * Opens the activity's end-time picker for one EvectionItemView row, passing that row's
 * endTimeView as the field to fill.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class EvectionEndTimeClickListener implements View.OnClickListener {


    final EvectionItemView row;
    EvectionEndTimeClickListener(EvectionItemView evectionItemView) {
        row = evectionItemView;
    }
    public void onClick(View v) {
        row.activity.endTimeDialog(row.endTimeView);
    }


}
