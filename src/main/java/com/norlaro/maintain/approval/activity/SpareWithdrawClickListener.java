/*
 * Confirms a spare collar withdraw from the tip dialog. It closes the dialog, posts the record's
 * flowId to "declare/withdraw", and passes the reply to SpareWithdrawCallback.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;

import java.util.HashMap;
import java.util.Map;

class SpareWithdrawClickListener implements View.OnClickListener {

    final MySpareCollarActy activity;
    private final TipDialog dialog;

    SpareWithdrawClickListener(MySpareCollarActy activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        SimpleApiClient apiClient = new SimpleApiClient(new SpareWithdrawCallback(this));
        Map<String, Object> params = new HashMap<>();
        // attachmentDto and its attachment entity must already be loaded; if either is null, this
        // line throws NullPointerException after the dialog has closed.
        params.put("flowId", activity.attachmentDto.getAttachmentEntity().getFlowId());
        apiClient.post("declare/withdraw", params);
    }
}
