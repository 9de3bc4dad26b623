/*
 * Confirm button for the system-message delete dialog. It reaches the chat adapter through
 * owner.owner.adapter, takes the message at the stored position and removes it from the
 * conversation by message id. It then selects the last row and dismisses the menu and the dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.chat.EMMessage;

class SystemConfirmDeleteClickListener implements View.OnClickListener {
    final SystemDeleteClickListener owner;
    private final int position;
    private final ContextMenu popup;
    private final TipDialog dialog;

    SystemConfirmDeleteClickListener(SystemDeleteClickListener owner, int position, ContextMenu popup, TipDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.popup = popup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EMMessage message = owner.owner.adapter.getMessage(position);
        owner.owner.adapter.conversation.removeMessage(message.getMsgId());
        owner.owner.adapter.setSelection(owner.owner.adapter.getCount() - 1);
        popup.dismiss();
        dialog.dismiss();
    }
}
