/*
 * Handles the delete button of the message long-press dialog. It removes the chosen row from the
 * activity list, deletes the matching message from the conversation, redraws the list and closes
 * the dialog.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class DeleteMessageClickListener implements View.OnClickListener{
    final MessageLongClickListener listener;
    private final int position;
    private final TopDeleteDialog dialog;



    DeleteMessageClickListener(MessageLongClickListener messageLongClickListener, int position, TopDeleteDialog deleteDialog) {
        this.listener = messageLongClickListener;
        this.position = position;
        this.dialog = deleteDialog;
    }

    @Override
    public void onClick(View v) {
        // The row is removed from list first, and the removed item is mapped back to its message
        // through the adapter to get the id. The position was captured when the dialog opened, so
        // it points at the right row only if list has not changed since.
        listener.activity.conversation.removeMessage(listener.activity.adapter.messageOf(listener.activity.list.remove(position)).getMsgId());
        listener.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
