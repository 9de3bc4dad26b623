/*
 * Formats a picked date and time as zero-padded "yyyy-MM-dd HH:mm" text in the activity's
 * start-time view, then stores the picked date in the activity's calendar.
 */
package com.norlaro.maintain.upkeep;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

class StopTimePickerListener implements OnDateTimeSetListener{
	final ChangeStopTime stopTimeActivity;
	
	StopTimePickerListener(ChangeStopTime inst){stopTimeActivity = inst;}
	
	@Override
	public void onDateTimeSet(DatePicker picker, int year, int month, int day, int hour, int minute) {
		StringBuffer timeSb = new StringBuffer();
		String minuteStr = String.valueOf(minute);
		String hourStr = String.valueOf(hour);

		if (hour >= 0 && hour <= 9) {
			hourStr = "0" + hourStr;
		}
		if (minute >= 0 && minute <= 9) {
			minuteStr = "0" + minuteStr;
		}
		// Picker months are zero-based, so one is added and the pad test is month < 9: month 8
		// shows "09", month 10 shows "11".
		String monthStr = String.valueOf(month + 1);
		if (month >= 0 && month < 9) {
			monthStr = "0" + monthStr;
		}

		String dayStr = String.valueOf(day);
		if (day >= 0 && day <= 9) {
			dayStr = "0" + dayStr;
		}
		timeSb.append(year).append("-").append(monthStr).append("-").append(dayStr).append(" ")
				.append(hourStr).append(":").append(minuteStr);
		stopTimeActivity.startTimeTV.setText(timeSb.toString());
	
		// Only year, month and day go into the calendar, so its hour and minute are not changed
		// here.
		stopTimeActivity.calendar.set(year, month, day);
		
	}

}
