/*
 * Writes the picked date into NewScheduleActy's shared calendar, keeping its time fields. It shows
 * the date in expireDate as yyyy-MM-dd and stores the Date itself as the view's tag.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

final class ScheduleDateSetListener implements DatePickerDialog.OnDateSetListener {

    final NewScheduleActy activity;

    ScheduleDateSetListener(NewScheduleActy acty) {
        activity = acty;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        // monthOfYear is zero-based like Calendar.MONTH, so it is set unchanged; March arrives as
        // 2.
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date date = activity.calendar.getTime();
        activity.expireDate.setText(ContextUtil.formatDate(date, "yyyy-MM-dd"));
        activity.expireDate.setTag(date);
    }
}
