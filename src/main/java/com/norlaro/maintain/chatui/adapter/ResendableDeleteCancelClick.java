/*
 * Cancel button of the delete dialog opened from the failed-message menu. It only dismisses the
 * dialog, so the message stays in the conversation.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ResendableDeleteCancelClick implements View.OnClickListener {
    final ResendableDeleteClick deleteClick;
    private final TipDialog tipDlg;

    ResendableDeleteCancelClick(ResendableDeleteClick deleteClick, TipDialog tipDlg) {
        this.deleteClick = deleteClick;
        this.tipDlg = tipDlg;
    }

    @Override
    public void onClick(View v) {
        tipDlg.dismiss();
    }
}
