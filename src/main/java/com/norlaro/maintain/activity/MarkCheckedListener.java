/*
 * Copies the mark checkbox into the loaded schedule's severity: 1 when checked, 0 when not. It
 * reaches the activity through the ScheduleLoadCallback2 that installed it.
 */
package com.norlaro.maintain.activity;

import android.widget.CompoundButton;

class MarkCheckedListener implements CompoundButton.OnCheckedChangeListener{

    final ScheduleLoadCallback2 holder;

    MarkCheckedListener(ScheduleLoadCallback2 holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.activity.schedule
                .setSeverity(holder.activity.mark.isChecked() ? 1 : 0);
    }
}
