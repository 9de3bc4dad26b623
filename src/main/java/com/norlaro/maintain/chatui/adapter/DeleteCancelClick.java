/*
 * Cancel button of the delete-confirmation dialog opened from the file-message menu. It only
 * dismisses the dialog, so the message is left in the conversation.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DeleteCancelClick implements View.OnClickListener {
    final MessageDeleteClick deleteClick;
    private final TipDialog tipDlg;

    DeleteCancelClick(MessageDeleteClick deleteClick, TipDialog tipDlg) {
        this.deleteClick = deleteClick;
        this.tipDlg = tipDlg;
    }

    @Override
    public void onClick(View v) {
        tipDlg.dismiss();
    }
}
