/*
 * Writes a date picked in a DatePickerDialog into the evection activity's shared calendar. The
 * chosen day is then shown in the target TextView as yyyy-MM-dd, and the Date itself is stored as
 * the view's tag.
 */
package com.norlaro.maintain.approval.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Date;

class EvectionDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EvectionDeclareActivity activity;
    private final TextView dateView;

    EvectionDateSetListener(EvectionDeclareActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Fields 1, 2 and 5 receive the picker's year, zero-based month and day. Every other
        // calendar field keeps whatever the shared calendar held before.
        activity.calendar.set(1, year);
        activity.calendar.set(2, monthOfYear);
        activity.calendar.set(5, dayOfMonth);
        Date startday = activity.calendar.getTime();
        dateView.setText(ContextUtil.formatDate(startday, "yyyy-MM-dd"));
        dateView.setTag(startday);
    }
}
