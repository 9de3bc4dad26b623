/*
 * Confirms a purchase withdraw from the tip dialog. It closes the dialog, posts the purchase's
 * flowId to "declare/withdraw", and passes the reply to PurchaseWithdrawCallback.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;

import java.util.HashMap;
import java.util.Map;

class PurchaseWithdrawClickListener implements View.OnClickListener {

    final MyPurDeclDetails activity;
    private final TipDialog dialog;

    PurchaseWithdrawClickListener(MyPurDeclDetails activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        SimpleApiClient apiClient = new SimpleApiClient(new PurchaseWithdrawCallback(this));
        Map<String, Object> params = new HashMap<>();
        // purchaseDto and its purchase entity must already be loaded; if either is null, this line
        // throws NullPointerException after the dialog has closed.
        params.put("flowId", activity.purchaseDto.getPurchaseEntity().getFlowId());
        apiClient.post("declare/withdraw", params);
    }
}
