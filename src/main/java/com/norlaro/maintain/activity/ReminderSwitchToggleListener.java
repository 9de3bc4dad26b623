/*
 * Keeps NewScheduleActy's reminder switch and its settings layout in step. Switching off marks the
 * switch closed and hides the layout with GONE, and switching on reopens both.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.SwitchListener;

final class ReminderSwitchToggleListener implements SwitchListener {

    final NewScheduleActy activity;

    ReminderSwitchToggleListener(NewScheduleActy acty) {
        activity = acty;
    }

    @Override
    public void toggleToOff(View outView) {
        activity.reminderSwitch.setOpened(false);
        activity.reminderLayout.setVisibility(View.GONE);

    }

    @Override
    public void toggleToOn(View outView) {
        activity.reminderSwitch.setOpened(true);
        activity.reminderLayout.setVisibility(View.VISIBLE);
    }
}
