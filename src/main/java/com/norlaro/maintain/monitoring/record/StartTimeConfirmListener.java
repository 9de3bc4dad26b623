/*
 * Confirms the start-time dialog: it reads the six wheels of the owning activity, builds the
 * chosen time as text and writes it to the target view, unless that time is not earlier than the
 * end time already set.
 */
package com.norlaro.maintain.monitoring.record;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

/**
 * 开始时间Dialog的监听器
 */
class StartTimeConfirmListener implements View.OnClickListener {
    private final TextView timeView;
    final OperatingFiltrateDateilsActivity activity;
    private final AlertDialog dialog;

    StartTimeConfirmListener(OperatingFiltrateDateilsActivity activity, AlertDialog dialog, TextView timeView) {
        this.activity=activity;
        this.dialog = dialog;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first; the wheels stay readable through the activity fields.
        dialog.cancel();
        dialog.dismiss();
        StringBuffer sb = new StringBuffer();
        // Zero-padded parts and a four-digit year give fixed-width text "YYYY-MM-DD hh:mm:ss", so
        // string comparison orders times chronologically.
        sb.append(activity.yearWheel.getCurrentItemValue()).append("-").append(activity.monthWheel.getCurrentItemValue())
                .append("-").append(activity.dayWheel.getCurrentItemValue());
        sb.append(" ");
        sb.append(activity.hourWheel.getCurrentItemValue()).append(":")
                .append(activity.minuteWheel.getCurrentItemValue()).append(":")
                .append(activity.secondWheel.getCurrentItemValue());


        // A start equal to or later than the end is refused with a toast; with no end time set,
        // any start is accepted.
        if (!TextUtil.isEmpty(activity.operEndTv.getText().toString()) && sb.toString().compareTo(activity.operEndTv.getText().toString()) >=0)
            activity.showToast("起始时间不能大于截止时间");
        else {
            timeView.setText(sb);
            activity.tvOperConfirm.setBackgroundColor(activity.getResources().getColor(R.color.filtrate_malfunction));
        }
    }
}
