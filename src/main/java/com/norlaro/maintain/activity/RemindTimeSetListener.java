/*
 * Puts the picked hour and minute into the schedule screen's shared calendar and shows them as
 * HH:mm in remindTimeTV.
 */
package com.norlaro.maintain.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

class RemindTimeSetListener implements TimePickerDialog.OnTimeSetListener{

    final ScheduleDetilsActivity activity;

    RemindTimeSetListener(ScheduleDetilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The calendar is shared with ExpireDateSetListener, which only sets the date fields, so
        // picking a time leaves the chosen expiry date unchanged. The Date built here is only
        // shown, not stored as a tag.
        activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.calendar.set(Calendar.MINUTE, minute);
        Date date = activity.calendar.getTime();
        activity.remindTimeTV.setText(ContextUtil.formatDate(date,
                "HH:mm"));
    }
}
