/*
 * Sets the hour and minute of NewScheduleActy's shared calendar from the picker and shows the
 * result in remindTime as HH:mm, keeping the date fields set by the date picker.
 */
package com.norlaro.maintain.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

final class ScheduleTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final NewScheduleActy activity;

    ScheduleTimeSetListener(NewScheduleActy acty) {
        activity = acty;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // HOUR_OF_DAY takes the picker's 0 to 23 hour directly, so 9 pm arrives as 21.
        activity.calendar.set(Calendar.HOUR_OF_DAY, hour);
        activity.calendar.set(Calendar.MINUTE, minute);
        Date date = activity.calendar.getTime();
        activity.remindTime.setText(ContextUtil.formatDate(date, "HH:mm"));
    }

}
