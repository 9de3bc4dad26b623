/*
 * Formats the picked start date and time as year-MM-dd HH:mm on leaveTvStartTime and writes only
 * the date part into the activity's shared calendar.
 */
package com.norlaro.maintain.approval.anew;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

class LeaveStartTimeDateListener implements OnDateTimeSetListener {
    final LeaveActivity activity;

    LeaveStartTimeDateListener(LeaveActivity leaveActivity) {
        activity = leaveActivity;
    }
    @Override
    public void onDateTimeSet(DatePicker picker, int year, int month,
            int day, int h, int m) {
        StringBuffer buffer = new StringBuffer();
        // 0 - 9 的时候 ，就再 + 上一个 0 
        String minutes = String.valueOf(m);
        String hours = String.valueOf(h);

        if (h >= 0 && h <= 9)
            hours = "0" + hours;

        if (m >= 0 && m <= 9)
            minutes = "0" + minutes;

        // month arrives zero-based; month + 1 is printed and gets a leading 0 for month 0 to 8, so
        // month 10 prints as 11.
        String monthStr = String.valueOf(month + 1);
        if (month >= 0 && month < 9)
            monthStr = "0" + monthStr;

        String day_ = String.valueOf(day);
        if (day >= 0 && day <= 9)
            day_ = "0" + day_;
        // Example: month 2, day 5, h 8 and m 3 give the tail -03-05 08:03.
        buffer.append(year).append("-").append(monthStr).append("-").append(day_).append(" ").append(hours).append(":").append(minutes);
        activity.leaveTvStartTime.setText(buffer.toString());
        // Hour and minute are not set on the calendar, so its time-of-day fields keep earlier
        // values.
        activity.calendar.set(year, month, day);
    }
}
