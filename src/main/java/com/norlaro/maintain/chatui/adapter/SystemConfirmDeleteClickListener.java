package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ActionSheet;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.chat.EMMessage;

class SystemConfirmDeleteClickListener implements View.OnClickListener {
    final SystemDeleteClickListener owner;
    private final int position;
    private final ActionSheet popup;
    private final TipDialog dialog;

    SystemConfirmDeleteClickListener(SystemDeleteClickListener owner, int position, ActionSheet popup, TipDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.popup = popup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Removes the message by id from the conversation, then passes the new last index to
        // setSelection. With no messages left, that index is -1.
        EMMessage message = owner.owner.adapter.getMessage(position);
        owner.owner.adapter.conversation.removeMessage(message.getMsgId());
        owner.owner.adapter.setSelection(owner.owner.adapter.getCount() - 1);
        popup.dismiss();
        dialog.dismiss();
    }
}
