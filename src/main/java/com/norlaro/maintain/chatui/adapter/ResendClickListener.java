/*
 * Resend item of the chat context menu: a click reads the message at the stored position and
 * passes it, with the activity, the row holder and a ResendCallback, to CommonUtils.revokeMessage.
 * It then dismisses the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.widget.ContextMenu;
import com.easemob.chat.EMMessage;

class ResendClickListener implements View.OnClickListener {
    final ChatMessageLongClickListener owner;
    private final int position;
    private final MessageViewHolder holder;
    private final ContextMenu popup;

    ResendClickListener(ChatMessageLongClickListener owner, int position, MessageViewHolder holder, ContextMenu popup) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        final EMMessage message = owner.adapter.getMessage(position);
        CommonUtils.revokeMessage(owner.adapter.activity, message, holder, new ResendCallback(this));
        // The menu closes at once; the outcome arrives later through ResendCallback.
        popup.dismiss();
    }
}
