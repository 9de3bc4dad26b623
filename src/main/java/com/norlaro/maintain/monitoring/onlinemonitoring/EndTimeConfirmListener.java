/*
 * Builds a "yyyy-MM-dd HH:mm:ss" text from the six date-time wheels of MonitorLineChartActy and
 * checks it against endTimeTV. When endTimeTV has text, the picked time must sort before it, must
 * not sort after now, and must pass isBeloveAmonth. A failing check shows a toast and keeps the
 * old text. When all checks pass, the chart for the key whose id equals checkedId is reloaded with
 * endTimeTV's text and the picked value.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;

class EndTimeConfirmListener implements View.OnClickListener {
    final MonitorLineChartActy activity;
    private final AlertDialog dialog;
    private final TextView textView;

    EndTimeConfirmListener(MonitorLineChartActy acty, AlertDialog dialog, TextView textView) {
        activity = acty;
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before validation, so a rejected pick needs the picker opened again.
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
        // With endTimeTV empty, no check runs and the pick is simply written.
        if (!TextUtil.isEmpty(activity.endTimeTV.getText().toString())) {

            // This is a plain string comparison, so it orders times correctly only when each wheel
            // value has the width of its format field.
            if (sb.toString().compareTo(activity.endTimeTV.getText().toString()) >= 0) {
                activity.showToast("起始时间不能大于截止时间");
                return;
            }

            if (sb.toString().compareTo(
                    ContextUtil.formatDate(System.currentTimeMillis(),
                            "yyyy-MM-dd HH:mm:ss")) > 0) {
                activity.showToast("结束时间只能为今天及今天之前");
                return;
            }

            if (activity.isBeloveAmonth(sb.toString())) {
                activity.showToast("起始时间只能为一个月内");
                return;
            }

            // If no key matches checkedId there is no reload, though the text is still set.
            for (int i = 0; i < activity.list.size(); i++) {
                if (activity.list.get(i).getId() == activity.checkedId) {
                    activity.loadWebView(activity.list.get(i),
                            activity.endTimeTV.getText().toString(),
                            sb.toString());
                }
            }
        }
        textView.setText(sb);
    }
}
