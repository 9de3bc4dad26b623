/*
 * Shows a date picker and a 24-hour time picker in an AlertDialog with its own confirm button, and
 * passes the chosen values to an OnDateTimeSetListener. Each date change refreshes a date line and
 * a weekday line through showDate. When restrictToToday is set and the chosen day matches the
 * calendar taken at construction, the hour and minute spinners get lower bounds: the current hour,
 * and the next minute. findPickers looks those spinners up by reflection, and updateMinValues and
 * onTimeChanged keep the bounds up to date. ConfirmClickListener calls onConfirm, which reports
 * the values and closes the dialog.
 */
package com.norlaro.maintain.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ershun.maintain.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期拾取Dialog
 */
public class DateTimeDialog extends AlertDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private final OnDateTimeSetListener callback;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    /**
     * Snapshot of the current time, taken in the constructor and never refreshed, so "today" and
     * "now" mean the moment the dialog was built.
     */
    private Calendar calendar;
    private TextView dateText, weekText;
    private TextView confirmButton;
    private NumberPicker hourPicker, minutePicker;
    private boolean restrictToToday;

    /**
     * Passes theme 0 and restrictToToday true whatever theme is given.
     */
    public DateTimeDialog(Context context, int theme, OnDateTimeSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        this(context, 0, callBack, year, monthOfYear, dayOfMonth, true);
    }

    public DateTimeDialog(Context context, int theme, OnDateTimeSetListener callBack, int year, int monthOfYear, int dayOfMonth, boolean restrictToToday) {
        super(context, theme);
        this.restrictToToday = restrictToToday;
        calendar = Calendar.getInstance();
        this.callback = callBack;
        Context mContext = getContext();
        setIcon(0);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_picker_dialog, null);
        timePicker = (TimePicker) view.findViewById(R.id.my_timepicker);
        datePicker = (DatePicker) view.findViewById(R.id.datePickerStart);
        /**
         * 注意：月份是从0开始的
         */
        datePicker.init(year, monthOfYear, dayOfMonth, this);
        timePicker.setOnTimeChangedListener(this);
        /**
         * 使用24小时制
         */
        timePicker.setIs24HourView(true);
        dateText = (TextView) view.findViewById(R.id.date);
        weekText = (TextView) view.findViewById(R.id.week);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Must run before updateMinValues, which returns at once while either spinner field is
        // still null.
        findPickers();
        if (restrictToToday) {
            updateMinValues(year, monthOfYear, dayOfMonth);
        }
        // DatePicker months are zero-based, so month 0 is displayed as 1.
        showDate(year, monthOfYear + 1, dayOfMonth);
        setView(view);
    }

    /**
     * Ends in the restricting constructor too, with restrictToToday true.
     */
    public DateTimeDialog(Context context, OnDateTimeSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        this(context, 0, callBack, year, monthOfYear, dayOfMonth);
    }

    private void updateMinValues(int year, int monthOfYear, int dayOfMonth) {
        if (hourPicker == null || minutePicker == null) {
            return;
        }
        // The hour bound applies only when the chosen day equals the construction-time day; any
        // other day resets both bounds to 0.
        if (year == (calendar.get(Calendar.YEAR))
                && monthOfYear == calendar.get(Calendar.MONTH)
                && dayOfMonth == calendar.get(Calendar.DAY_OF_MONTH)) {
            hourPicker.setMinValue(calendar.get(Calendar.HOUR_OF_DAY));

            int hour = timePicker.getCurrentHour().intValue();
            if (hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                // Capped at the spinner maximum: with a current minute of 59 the minimum is
                // min(60, 59) = 59, not an out-of-range 60.
                minutePicker.setMinValue(Math.min(1 + calendar.get(Calendar.MINUTE), minutePicker.getMaxValue()));
            } else {
                minutePicker.setMinValue(0);
            }
        } else {
            hourPicker.setMinValue(0);
            minutePicker.setMinValue(0);
        }
    }

    /**
     * 获取数字选择器的对应id
     */
    private void findPickers() {
        try {
            // Reads the platform's internal ids for the hour and minute spinners. If any step
            // throws, the exception is swallowed and the fields stay null, so the bound updates
            // then do nothing.
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field field = idClass.getDeclaredField("hour");
            field.setAccessible(true);
            int hourResourceId = field.getInt(null);
            this.hourPicker = ((NumberPicker) this.timePicker.findViewById(hourResourceId));
            field = idClass.getDeclaredField("minute");
            field.setAccessible(true);
            int minuteResourceId = field.getInt(null);
            this.minutePicker = ((NumberPicker) this.timePicker.findViewById(minuteResourceId));
        } catch (Exception e) {
        }
    }

    private void showDate(int year, int month, int day) {
        // Month 3 and day 5 give the text year—3—5, which the matching pattern below parses back
        // into a Date for the weekday name.
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("—").append(month).append("—").append(day);
        dateText.setText(sb.toString());
        // Starts as the current date, so if parsing fails the weekday line shows today's weekday.
        Date mDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy—MM—dd");
        try {
            mDate = format.parse(sb.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // EEEE yields the full weekday name in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE");
        weekText.setText(dateFormat.format(mDate));
    }

    /**
     * Passes the zero-based month and a 0–23 hour, and dismisses the dialog even when no callback
     * is set.
     */
    final void onConfirm() {
        if (callback != null) {
            datePicker.clearFocus();
            callback.onDateTimeSet(datePicker, datePicker.getYear(),
                    datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute());
        }
        dismiss();
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    /**
     * Called by the DatePicker with a zero-based month; the month is shifted by one only for
     * display.
     */
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        datePicker.init(year, month, day, this);
        showDate(year, month + 1, day);
        if (restrictToToday) {
            updateMinValues(year, month, day);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the keys written by onSaveInstanceState; a missing key reads as 0. Only the date
        // is reapplied here.
        int year = savedInstanceState.getInt("start_year");
        int month = savedInstanceState.getInt("start_month");
        int day = savedInstanceState.getInt("start_day");
        datePicker.init(year, month, day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("start_year", datePicker.getYear());
        state.putInt("start_month", datePicker.getMonth());
        state.putInt("start_day", datePicker.getDayOfMonth());
        return state;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTimeChanged(TimePicker timePicker2, int i, int j) {
        // Only the minute bound changes here; the hour bound stays as the last updateMinValues
        // call left it.
        if (restrictToToday && this.minutePicker != null) {
            // The date is read from the picker itself and compared with the construction-time
            // calendar, as in updateMinValues.
            if (!(this.datePicker.getYear() == this.calendar.get(Calendar.YEAR)
                    && this.datePicker.getMonth() == this.calendar.get(Calendar.MONTH)
                    && this.datePicker.getDayOfMonth() == this.calendar.get(Calendar.DAY_OF_MONTH))) {
                this.minutePicker.setMinValue(0);
            } else {
                int hour = this.timePicker.getCurrentHour().intValue();
                if (hour == this.calendar.get(Calendar.HOUR_OF_DAY))
                    this.minutePicker.setMinValue(Math.min(1 + this.calendar.get(Calendar.MINUTE), this.minutePicker.getMaxValue()));
                else {
                    this.minutePicker.setMinValue(0);
                }
            }
        }
    }

}
