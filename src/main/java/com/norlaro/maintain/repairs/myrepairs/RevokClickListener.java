/*
 * Confirm-button handler for a TipDialog: it closes the dialog, then calls requestRevok on
 * MyMaintainDatails to send the request.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RevokClickListener implements View.OnClickListener {

    final MyMaintainDatails details;
    private final TipDialog dialog;

    RevokClickListener(MyMaintainDatails details, TipDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // 撤销工单
        details.requestRevok();
    }

}
