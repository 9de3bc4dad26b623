package com.norlaro.maintain.approval.activity;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

/**
 * Fills the leave start-time field from the picker. The arguments are year, zero-based month, day,
 * hour and minute.
 */
class LeaveStartTimeListener implements OnDateTimeSetListener {
    final ApprovalLeaveActivity activity;

    LeaveStartTimeListener(ApprovalLeaveActivity approvalleaveactivity) {
        super();
        activity = approvalleaveactivity;
    }

    @Override
    public void onDateTimeSet(DatePicker datepicker, int i, int j, int k, int l, int i1) {
        StringBuffer stringbuffer = new StringBuffer();
        String s = String.valueOf(i1);
        String s1 = String.valueOf(l);
        // Hours and minutes below 10 get a leading zero, so 7 becomes "07".
        if (l >= 0 && l <= 9) {
            s1 = (new StringBuilder(String.valueOf("0")))
                .append(s1).toString();
        }
        if (i1 >= 0 && i1 <= 9) {
            s = (new StringBuilder(String.valueOf("0"))).append(s)
                .toString();
        }
        // The month is shifted by one first. j < 9 means the shown month is a single digit.
        String s2 = String.valueOf(j + 1);
        if (j >= 0 && j < 9) {
            s2 = (new StringBuilder(String.valueOf("0"))).append(s2)
                .toString();
        }
        String s3 = String.valueOf(k);
        if (k >= 0 && k <= 9) {
            s3 = (new StringBuilder(String.valueOf("0"))).append(s3)
                .toString();
        }
        // The result is "year-MM-dd HH:mm", e.g. "y-12-31 23:59".
        stringbuffer.append(i).append("-").append(s2).append("-").append(
            s3).append(" ").append(s1).append(":").append(s);
        activity.leaveTvStartTime.setText(stringbuffer.toString());
        // Only the date part is copied into the shared calendar, and the end listener overwrites
        // it too.
        activity.calendar.set(i, j, k);
    }
}
