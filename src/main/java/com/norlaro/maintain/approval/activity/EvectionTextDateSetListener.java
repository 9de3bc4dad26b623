/*
 * Date picker handler bound to any text view: it sets the picked day on the activity's shared
 * calendar, then shows it as yyyy-MM-dd and tags the view with the Date.
 */
package com.norlaro.maintain.approval.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

class EvectionTextDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EvectionDeclareActivity activity;
	private final TextView dateView;

	EvectionTextDateSetListener(EvectionDeclareActivity activity,
			TextView dateView) {
		this.activity = activity;
		this.dateView = dateView;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The calendar is shared with the other pickers, so its time of day carries over from
		// earlier use. Only year, month and day are replaced here.
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		Date date = activity.calendar.getTime();
		dateView.setText(ContextUtil.formatDate(date, "yyyy-MM-dd"));
		dateView.setTag(date);
	}
}
