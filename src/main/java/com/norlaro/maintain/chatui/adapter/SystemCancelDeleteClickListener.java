/*
 * Cancel button for the system-message delete dialog: a click dismisses that dialog and leaves the
 * message in the conversation.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class SystemCancelDeleteClickListener implements View.OnClickListener {
    final SystemDeleteClickListener owner;
    private final TipDialog dialog;

    SystemCancelDeleteClickListener(SystemDeleteClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
