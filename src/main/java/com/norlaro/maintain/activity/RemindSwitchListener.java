/*
 * Keeps the remind switch and the visibility of the remind-time row in step: on shows the row, off
 * hides it. ScheduleLoadCallback2 sets the same pair from the loaded schedule.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.SwitchListener;

class RemindSwitchListener implements SwitchListener{

    final ScheduleDetilsActivity activity;

    RemindSwitchListener(ScheduleDetilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleToOn(View view) {
        activity.remindSwitch.setOpened(true);
        activity.remindTimeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleToOff(View view) {
        activity.remindSwitch.setOpened(false);
        activity.remindTimeLayout.setVisibility(View.GONE);
    }
}
