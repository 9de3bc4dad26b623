/*
 * Cancel button handler for the chat-message delete confirmation dialog: a click only dismisses
 * the dialog and leaves the message where it is.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ChatCancelDeleteClickListener implements View.OnClickListener {
    final ChatDeleteClickListener owner;
    private final TipDialog dialog;

    ChatCancelDeleteClickListener(ChatDeleteClickListener adapter, TipDialog dialog) {
        owner = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
