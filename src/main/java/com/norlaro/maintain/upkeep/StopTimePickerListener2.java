/*
 * Writes the date and time picked on the change-stop-time screen into its end time field as
 * yyyy-MM-dd HH:mm, and stores the picked date in the screen's calendar.
 */
package com.norlaro.maintain.upkeep;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

class StopTimePickerListener2 implements OnDateTimeSetListener {

    final ChangeStopTime timeActivity;

    StopTimePickerListener2(ChangeStopTime timeActivity) {
        this.timeActivity = timeActivity;
    }

    @Override
    public void onDateTimeSet(DatePicker view, int year, int month, int day, int hour, int minute) {

        // Formats as yyyy-MM-dd HH:mm, zero-padding single digits
        StringBuffer sbDateTime = new StringBuffer();
        String strMi = String.valueOf(minute);
        String strH = String.valueOf(hour);
        if (hour >= 0 && hour <= 9) {
            strH = "0" + hour;
        }
        if (minute >= 0 && minute <= 9) {
            strMi = "0" + minute;
        }
        // The picker's month is zero-based, so 1 is added for the text. Month 0 gives 01, month 8
        // gives 09 and month 9 gives 10, which is why the test is month < 9.
        String m = String.valueOf(month + 1);
        if (month >= 0 && month < 9) {
            m = "0" + String.valueOf(month + 1);
        }
        String d = String.valueOf(day);
        if (day >= 0 && day <= 9) {
            d = "0" + d;
        }
        sbDateTime.append(year).append("-").append(m).append("-")
                .append(d).append(" ").append(strH).append(":")
                .append(strMi);

        timeActivity.endTimeTV.setText(sbDateTime.toString());

        // The calendar takes the zero-based month as given, matching Calendar's own convention.
        timeActivity.calendar.set(year,month,day);
    }
}
