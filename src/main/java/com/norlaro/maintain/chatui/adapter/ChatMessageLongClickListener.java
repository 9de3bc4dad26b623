/*
 * Long-press handler for a chat message row: it builds a ContextMenu with forward, delete and
 * resend items, binds each one to this listener, the row position and the menu, and shows it.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;

class ChatMessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final int position;
    private final MessageViewHolder holder;

    ChatMessageLongClickListener(ChatMessageAdapter adapter, int position, MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View v) {
        final ContextMenu popup = new ContextMenu(adapter.activity);
        popup.setOnForwardClick(new ChatForwardClickListener(this, position, popup));
        popup.setOnDeleteClick(new ChatDeleteClickListener(this, popup, position));
        popup.setOnResendClick(new ResendClickListener(this, position, holder, popup));
        popup.show();

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
