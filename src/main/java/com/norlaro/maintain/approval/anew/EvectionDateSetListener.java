/*
 * Writes a picked date into the given TextView. It uses the activity's shared Calendar, so the
 * time-of-day fields keep whatever values they last had.
 */
package com.norlaro.maintain.approval.anew;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期后写入指定的文本框
 */
class EvectionDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EvectionActivity activity;
	private final TextView textView;

    EvectionDateSetListener(EvectionActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		// DatePicker months and Calendar.MONTH both start at zero, so 0 is January and no offset
		// is needed.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		Date date = activity.calendar.getTime();
		textView.setText(ContextUtil.formatDate(date, "yyyy-MM-dd"));
		// The text holds only yyyy-MM-dd; the full Date goes into the tag so code that reads the
		// field can get it without parsing.
		textView.setTag(date);
	}
}
