/*
 * Writes the picked date into the activity's shared calendar, then shows it in the start-time view
 * as yyyy-MM-dd and keeps the Date as that view's tag.
 */
package com.norlaro.maintain.approval.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlaro.maintain.util.ContextUtil;

import java.util.Calendar;
import java.util.Date;

class EvectionStartDateListener implements DatePickerDialog.OnDateSetListener
{
    final EvectionDeclareActivity activity;

    EvectionStartDateListener( EvectionDeclareActivity activity )
    {
        this.activity = activity;
    }

    public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth )
    {
        activity.calendar.set( Calendar.YEAR, year );
        activity.calendar.set( Calendar.MONTH, monthOfYear );
        // Only year, month and day change. Both are zero-based where the field is, so a picker
        // month of 0 stays January.
        activity.calendar.set( Calendar.DAY_OF_MONTH, dayOfMonth );
        Date date = activity.calendar.getTime();
        activity.tvStartTime.setText( ContextUtil.formatDate( date, "yyyy-MM-dd" ) );
        // The tag keeps the full Date, so the value can be read back without parsing the text.
        activity. tvStartTime.setTag( date );
    }
}
