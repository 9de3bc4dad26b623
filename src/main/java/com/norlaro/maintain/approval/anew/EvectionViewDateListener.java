/*
 * Date handling like the start-date listener but for whichever TextView is passed in: the chosen
 * date goes into the activity's shared calendar, then into that view as yyyy-MM-dd text with the
 * Date as its tag.
 */
package com.norlaro.maintain.approval.anew;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Date;

class EvectionViewDateListener implements DatePickerDialog.OnDateSetListener {
    final EvectionActivity activity;
    private final TextView dateView;

    EvectionViewDateListener(EvectionActivity evectionActivity, TextView textView) {
        activity = evectionActivity;
        dateView = textView;
    }
    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
        // YEAR, MONTH (zero-based, 0 is January) and DAY_OF_MONTH; because activity.calendar is
        // shared, this also changes the date other listeners read from it.
        activity.calendar.set(1, y);
        activity.calendar.set(2, m);
        activity.calendar.set(5, d);
        Date date = activity.calendar.getTime();
        String dateStr = ContextUtil.formatDate(date,
                "yyyy-MM-dd");
        dateView.setText(dateStr);
        dateView.setTag(date);
    }

}
