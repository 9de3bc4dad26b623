package com.norlaro.maintain.approval.activity;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

/**
 * Fills the leave end-time field from the picker. The arguments are year, zero-based month, day,
 * hour and minute.
 */
class LeaveEndTimeListener implements OnDateTimeSetListener {
    final ApprovalLeaveActivity activity;

    LeaveEndTimeListener(ApprovalLeaveActivity approvalleaveactivity) {
        super();
        activity = approvalleaveactivity;
    }

    @Override
    public void onDateTimeSet(DatePicker datepicker, int i, int j, int k, int l, int i1) {
        StringBuffer stringbuffer = new StringBuffer();
        String s = String.valueOf(i1);
        String s1 = String.valueOf(l);
        if (l >= 0 && l <= 9) {
            s1 = (new StringBuilder(String.valueOf("0")))
                .append(s1).toString();
        }
        if (i1 >= 0 && i1 <= 9) {
            s = (new StringBuilder(String.valueOf("0"))).append(s)
                .toString();
        }
        // The month arrives zero-based, so one is added before padding. j < 9 covers shown months
        // 1 to 9.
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
        // For example, month 0, day 5, hour 8 and minute 3 give "y-01-05 08:03" for year y.
        stringbuffer.append(i).append("-").append(s2).append("-").append(
            s3).append(" ").append(s1).append(":").append(s);
        activity.leaveTvEndTime.setText(stringbuffer.toString());
        // Only year, month and day go into the calendar, so its time fields keep their old values.
        // The start listener writes to the same calendar.
        activity.calendar.set(i, j, k);
    }
}
