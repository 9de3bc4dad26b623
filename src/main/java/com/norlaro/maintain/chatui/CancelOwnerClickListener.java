/*
 * Handles the negative button of the owner-transfer dialog that OwnerItemClickListener builds. It
 * only dismisses the dialog, so no transfer request is sent.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TransferDialog;

class CancelOwnerClickListener implements View.OnClickListener {
    final OwnerItemClickListener itemListener;
    private final TransferDialog dialog;

    CancelOwnerClickListener(OwnerItemClickListener itemListener, TransferDialog dialog) {
        this.itemListener = itemListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
