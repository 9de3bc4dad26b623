/*
 * Date-picker callback that writes the picked date into the activity's shared calendar and shows
 * it in the birth field as yyyy-MM-dd.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

	BirthDateSetListener(PersonalDataActy personalDataActy) {
		outer = personalDataActy;
	}

	final PersonalDataActy outer;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		outer.calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so picking March passes 2 and the field
		// shows -03-.
		outer.calendar.set(Calendar.MONTH, monthOfYear);
		outer.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		Date date = outer.calendar.getTime();
		outer.birth.setText(ContextUtil.formatDate(date,
				"yyyy-MM-dd"));
	}
}
