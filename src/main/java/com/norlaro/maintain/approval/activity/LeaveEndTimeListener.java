/*
 * Formats a picked leave end date and time as year-MM-dd HH:mm with two-digit parts, shows the
 * text in leaveTvEndTime and stores the date in the activity's shared calendar.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

class LeaveEndTimeListener implements OnDateTimeSetListener {
    final ApprovalLeaveActivity activity;

    LeaveEndTimeListener(ApprovalLeaveActivity approvalLeaveActivity) {
        super();
        activity = approvalLeaveActivity;
    }

    @Override
    public void onDateTimeSet(DatePicker datePicker, int year, int month, int day, int hour, int minute) {
        StringBuffer stringBuffer = new StringBuffer();
        String minuteText = String.valueOf(minute);
        String hourText = String.valueOf(hour);
        // Values from 0 to 9 get a leading zero, so hour 8 becomes 08 and minute 3 becomes 03.
        // Values of 10 and up are used as they are.
        if (hour >= 0 && hour <= 9) {
            hourText = "0" + hourText;
        }
        if (minute >= 0 && minute <= 9) {
            minuteText = "0" + minuteText;
        }
        // The month arrives zero-based, so one is added before padding. month < 9 covers shown
        // months 1 to 9.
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
        activity.leaveTvEndTime.setText(stringBuffer.toString());
        // Calendar months are zero-based, so the raw month goes in. Hour and minute are not
        // written, and the start-time listener sets this same calendar, so the last pick wins.
        activity.calendar.set(year, month, day);
    }
}
