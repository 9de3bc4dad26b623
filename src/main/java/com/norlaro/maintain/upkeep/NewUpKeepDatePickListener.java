/*
 * Turns the date and time picked in the dialog into the text "yyyy-MM-dd HH:mm" on the new
 * maintenance form, and moves the activity's calendar to the chosen day.
 */
package com.norlaro.maintain.upkeep;

import android.widget.DatePicker;

import com.norlaro.maintain.widget.OnDateTimeSetListener;

/**
 * 新建保养修改日期
 */
class NewUpKeepDatePickListener implements OnDateTimeSetListener {

    final NewUpKeep activity;

    NewUpKeepDatePickListener(NewUpKeep activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(DatePicker view, int year, int month, int dayOfMonth, int hour, int min) {
        StringBuffer sb = new StringBuffer();
        String mMinute = String.valueOf(min);
        String mHour = String.valueOf(hour);
        if (hour >= 0 && hour <= 9) {
            mHour = "0" + mHour;
        }
        if (min >= 0 && min <= 9) {
            mMinute = "0" + mMinute;
        }

        // The picker's month is zero-based, so one is added, and months 0 to 8 get a leading zero.
        // For example, month 2, day 5, hour 9 and minute 7 become 03, 05, 09 and 07.
        String mMoun = String.valueOf(month + 1);
        if(month >= 0 && month < 9){
            mMoun = "0" + mMoun;
        }
        String day = String.valueOf(dayOfMonth);
        if (dayOfMonth >= 0 && dayOfMonth <= 9) {
            day = "0" + day;
        }
        sb.append(year).append("-").append(mMoun).append("-").append(day).append(" ").append(mHour).append(":").append(mMinute);
        activity.publishTimeTV.setText(sb.toString());
        // Only year, month and day go into the calendar. Hour and minute exist only in the
        // displayed text.
        activity.calendar.set(year, month, dayOfMonth);
    }
}
