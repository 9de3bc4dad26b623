/*
 * Runnable that redraws the chat list after a message's status changes. For a video message it
 * first hides the row's progress view; then it calls notifyDataSetChanged so the list rebinds from
 * the adapter's data.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

class MessageStatusRunnable implements Runnable {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final MessageViewHolder holder;

    MessageStatusRunnable(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Only video rows have their progress view hidden here; rows of other types keep their
        // current visibility.
        if (message.getType() == Type.VIDEO) {
            holder.progressView.setVisibility(View.GONE);
        }
        if (message.status != EMMessage.Status.SUCCESS && message.status == EMMessage.Status.FAIL
                && message.getError() != -2001) {
            message.getError();
        }
        adapter.notifyDataSetChanged();
    }
}
