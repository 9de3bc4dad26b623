package com.norlaro.maintain.monitoring.record;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

/**
 * 结束时间Dialog的监听器
 */
class EndTimeConfirmListener implements View.OnClickListener {
    /**
     * Confirm handler for the end-time picker.
     */
    private final TextView timeView;
    final OperatingFiltrateDateilsActivity activity;
    private final AlertDialog dialog;

    EndTimeConfirmListener(OperatingFiltrateDateilsActivity activity, AlertDialog dialog, TextView timeView) {
        this.activity = activity;
        this.dialog = dialog;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        dialog.dismiss();
        StringBuffer sb = new StringBuffer();
        // Builds "yyyy-MM-dd HH:mm:ss" from the activity's current wheels, so string order is
        // time order.
        sb.append(activity.yearWheel.getCurrentItemValue()).append("-").append(activity.monthWheel.getCurrentItemValue())
                .append("-").append(activity.dayWheel.getCurrentItemValue());
        sb.append(" ");
        sb.append(activity.hourWheel.getCurrentItemValue()).append(":")
                .append(activity.minuteWheel.getCurrentItemValue()).append(":")
                .append(activity.secondWheel.getCurrentItemValue());

        // An end equal to or earlier than the start is rejected. The comparison is skipped when no
        // start is set.
        if (!TextUtil.isEmpty(activity.operStartTv.getText().toString()) && sb.toString().compareTo(activity.operStartTv.getText().toString()) <= 0)
            activity.showToast("截止时间不能小于起始时间");
        else {
            timeView.setText(sb);
            activity.tvOperConfirm.setBackgroundColor(activity.getResources().getColor(R.color.filtrate_malfunction));
        }
    }
}
