/*
 * Formats the picked start date and time as year-MM-dd HH:mm with two-digit parts, shows the text
 * in leaveTvStartTime, then stores the date in the activity's calendar.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

class LeaveStartTimeListener implements OnDateTimeSetListener {
    final ApprovalLeaveActivity activity;

    LeaveStartTimeListener(ApprovalLeaveActivity approvalLeaveActivity) {
        super();
        activity = approvalLeaveActivity;
    }

    @Override
    public void onDateTimeSet(DatePicker datePicker, int year, int month, int day, int hour, int minute) {
        StringBuffer stringBuffer = new StringBuffer();
        String minuteText = String.valueOf(minute);
        String hourText = String.valueOf(hour);
        // Single digits get a leading zero, so hour 7 and minute 5 become 07 and 05. The same
        // applies to day 4, which becomes 04.
        if (hour >= 0 && hour <= 9) {
            hourText = "0" + hourText;
        }
        if (minute >= 0 && minute <= 9) {
            minuteText = "0" + minuteText;
        }
        // The month is shifted by one first. month < 9 means the shown month is a single digit.
        String monthText = String.valueOf(month + 1);
        if (month >= 0 && month < 9) {
            monthText = "0" + monthText;
        }
        String dayText = String.valueOf(day);
        if (day >= 0 && day <= 9) {
            dayText = "0" + dayText;
        }
        stringBuffer.append(year).append("-").append(monthText).append("-").append(
            dayText).append(" ").append(hourText).append(":").append(minuteText);
        activity.leaveTvStartTime.setText(stringBuffer.toString());
        // The month goes in zero-based, as Calendar expects. Only the date is set, and the
        // end-time listener writes to this same calendar, so the last pick wins.
        activity.calendar.set(year, month, day);
    }
}
