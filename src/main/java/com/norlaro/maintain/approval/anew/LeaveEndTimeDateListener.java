/*
 * Formats a date and time picked by the user as year-MM-dd HH:mm, shows it on leaveTvEndTime, and
 * stores the date part in the activity's shared calendar.
 */
package com.norlaro.maintain.approval.anew;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

class LeaveEndTimeDateListener implements OnDateTimeSetListener {
    final LeaveActivity activity;

    LeaveEndTimeDateListener(LeaveActivity leaveActivity) {
        activity = leaveActivity;
    }
    @Override
    public void onDateTimeSet(DatePicker picker, int year, int month,
            int day, int h, int m) {
        StringBuffer buffer = new StringBuffer();
        String minutes = String.valueOf(m);
        String hours = String.valueOf(h);

        if (h >= 0 && h <= 9) // 如果小时是 0-9 的 ，让它 + 上一个 0 
            hours = "0" + hours;

        if (m >= 0 && m <= 9) // 如果分钟是 0-9 的， 让它 + 上一个 0
            minutes = "0" + minutes;

        // The picker month is zero-based, so month + 1 is printed; only months 0 to 8, printed as
        // 1 to 9, get a leading 0.
        String monthStr = String.valueOf(month + 1);
        if (month >= 0 && month < 9)// 0 - 8
            monthStr = "0" + monthStr;

        String day_ = String.valueOf(day);
        if (day >= 0 && day <= 9) // 0 - 9
            day_ = "0" + day_;
        // For month 2, day 5, h 8 and m 3 the text ends in -03-05 08:03.
        buffer.append(year).append("-").append(monthStr).append("-")
                .append(day_).append(" ").append(hours).append(":")
                .append(minutes);
        activity.leaveTvEndTime.setText(buffer.toString());
        // Only year, month and day go into the calendar; hour and minute are kept in the text
        // alone.
        activity.calendar.set(year, month, day);
    }

}
