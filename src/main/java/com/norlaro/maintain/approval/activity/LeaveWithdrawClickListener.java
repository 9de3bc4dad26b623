/*
 * Confirms a leave withdraw from the tip dialog. It closes the dialog, posts the leave's flowId to
 * "declare/withdraw", and hands the reply to LeaveWithdrawCallback.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;

import java.util.HashMap;
import java.util.Map;

class LeaveWithdrawClickListener implements View.OnClickListener {

    final MyLeaveDelActy activity;
    private final TipDialog dialog;

    LeaveWithdrawClickListener(MyLeaveDelActy activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        SimpleApiClient apiClient = new SimpleApiClient(new LeaveWithdrawCallback(this));
        Map<String, Object> params = new HashMap<>();
        // leaveEntity must already be loaded when the button is clicked; if it is still null, this
        // line throws NullPointerException after the dialog has closed.
        params.put("flowId", activity.leaveEntity.getFlowId());
        apiClient.post("declare/withdraw", params);
    }
}
