/*
 * Receives the confirmed date and time, with a zero-based month and a 0–23 hour.
 */
package com.norlaro.maintain.widget;

import android.widget.DatePicker;

/**
 * 时间日期设置监听器
 */
public interface OnDateTimeSetListener {

    void onDateTimeSet(DatePicker view, int year, int month, int day, int hour, int minute);

}
