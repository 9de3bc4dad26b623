/*
 * Cancel button of the delete-confirmation dialog opened from the image-message menu. It only
 * dismisses the dialog, so the message stays in the conversation.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DeleteMenuCancelClick implements View.OnClickListener {
    final DeleteMenuClick deleteClick;
    private final TipDialog tipDlg;

    DeleteMenuCancelClick(DeleteMenuClick deleteClick, TipDialog tipDlg) {
        this.deleteClick = deleteClick;
        this.tipDlg = tipDlg;
    }

    @Override
    public void onClick(View v) {
        tipDlg.dismiss();
    }
}
