/*
 * Builds a "yyyy-MM-dd HH:mm:ss" string from the six wheels of MonitorLineChartActy and validates
 * it against startTimeTV before writing it into the given text view. It mirrors
 * EndTimeConfirmListener: here the picked value must sort after startTimeTV. It is passed to
 * loadWebView in the slot that the other listener fills from endTimeTV.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;

/**
 * Confirms the date-time wheels for the end-time field (the end picker) and, when the checks pass,
 * reloads the chart for the checked key.
 */
class StartTimeConfirmListener implements View.OnClickListener {
    final MonitorLineChartActy activity;
    private final AlertDialog dialog;
    private final TextView textView;

    StartTimeConfirmListener(MonitorLineChartActy acty, AlertDialog dialog, TextView startTimeTV) {
        activity = acty;
        this.dialog = dialog;
        this.textView = startTimeTV;
    }

    @Override
    public void onClick(View v) {
        // Closed first, so a rejected pick leaves the dialog gone and the old text in place.
        dialog.cancel();
        dialog.dismiss();
        StringBuffer sb = new StringBuffer();
        sb.append(activity.yearWheel.getCurrentItemValue()).append("-")
                .append(activity.monthWheel.getCurrentItemValue()).append("-")
                .append(activity.dayWheel.getCurrentItemValue());
        sb.append(" ");
        sb.append(activity.hourWheel.getCurrentItemValue()).append(":")
                .append(activity.minuteWheel.getCurrentItemValue()).append(":")
                .append(activity.secondWheel.getCurrentItemValue());
        // If no start time has been set yet, none of the checks run and the pick is only written
        // to the field.
        if (!TextUtil.isEmpty(activity.startTimeTV.getText().toString())) {

            // Lexicographic comparison, which also rejects equal values, so a pick equal to the
            // start is refused.
            if (activity.startTimeTV.getText().toString()
                    .compareTo(sb.toString()) >= 0) {
                activity.showToast("起始时间不能大于截止时间");
                return;
            }

            // Now is formatted in the same pattern, so the two strings compare field by field.
            if (sb.toString().compareTo(
                    ContextUtil.formatDate(System.currentTimeMillis(),
                            "yyyy-MM-dd HH:mm:ss")) > 0) {
                activity.showToast("结束时间只能为今天及今天之前");
                return;
            }

            if (activity.isBeloveAmonth(sb.toString())) {
                activity.showToast("结束时间只能为一个月内");
                return;
            }

            // Every key whose id equals checkedId is reloaded with the picked end and the existing
            // start.
            for (int i = 0; i < activity.list.size(); i++) {
                if (activity.list.get(i).getId() == activity.checkedId) {
                    activity.loadWebView(activity.list.get(i), sb.toString(),
                            activity.startTimeTV.getText().toString());
                }
            }
        }
        textView.setText(sb);
    }
}
