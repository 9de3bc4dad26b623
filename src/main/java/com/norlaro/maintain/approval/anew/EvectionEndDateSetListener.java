/*
 * Same flow as EvectionDateSetListener, but always aimed at activity.tvEndTime. Both listeners
 * write to one activity.calendar, so it keeps the most recent pick from either of them.
 */
package com.norlaro.maintain.approval.anew;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

class EvectionEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EvectionActivity activity;

    EvectionEndDateSetListener(EvectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		Date date = activity.calendar.getTime();
		activity.tvEndTime.setText(ContextUtil.formatDate(date, "yyyy-MM-dd"));
		activity.tvEndTime.setTag(date);
	}
}
