/*
 * Runs on the UI thread after a send succeeds: for image messages it hides the row's progress
 * view, and for every message type it asks the adapter to redraw.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

class SendSuccessRunnable implements Runnable {
    private final EMMessage message;
    private final MessageViewHolder holder;
    final SendProgressCallback owner;

    SendSuccessRunnable(SendProgressCallback owner, EMMessage message, MessageViewHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {

        if (message.getType() == EMMessage.Type.IMAGE) {
            holder.progress.setVisibility(View.GONE);
        }
        // Rebinding every row is what makes the sent state show.
        owner.adapter.notifyDataSetChanged();
    }
}
