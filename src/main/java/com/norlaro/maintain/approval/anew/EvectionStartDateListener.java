/*
 * Takes a date chosen in a DatePickerDialog, writes it into the activity's shared calendar, and
 * shows it on tvStartTime as yyyy-MM-dd with the Date kept as the view's tag.
 */
package com.norlaro.maintain.approval.anew;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Date;

class EvectionStartDateListener implements DatePickerDialog.OnDateSetListener {

    final EvectionActivity activity;
    EvectionStartDateListener(EvectionActivity evectionActivity) {
        activity = evectionActivity;

    }
    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the month stays zero-based
        // as the picker gives it, and the time of day is left as it was.
        activity.calendar.set(1, y);
        activity.calendar.set(2, m);
        activity.calendar.set(5, d);
        Date date = activity.calendar.getTime();
        String dateStr = ContextUtil.formatDate(date,
                "yyyy-MM-dd");
        activity.tvStartTime.setText(dateStr);
        // The tag keeps the full Date object next to the formatted text.
        activity.tvStartTime.setTag(date);
    }
}
