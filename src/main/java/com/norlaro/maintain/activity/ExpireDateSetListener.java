/*
 * Writes the picked date into the schedule screen's shared calendar. It shows the date as
 * yyyy-MM-dd and stores the Date as the text view's tag.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

class ExpireDateSetListener implements DatePickerDialog.OnDateSetListener{

    final ScheduleDetilsActivity activity;

    ExpireDateSetListener(ScheduleDetilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Only the date fields are set, so the calendar keeps the hour and minute it already had,
        // including any set by the remind time picker. monthOfYear is zero-based, as Calendar
        // expects.
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date date = activity.calendar.getTime();
        activity.expireDateText.setText(ContextUtil.formatDate(date,
                "yyyy-MM-dd"));
        activity.expireDateText.setTag(date);
    }
}
