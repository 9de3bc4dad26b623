/*
 * Runnable that hides the progress view of one message row; because it touches a view, it must run
 * on the UI thread.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

class HideProgressRunnable implements Runnable {
    private final MessageViewHolder holder;
    final SendProgressCallback2 owner;

    HideProgressRunnable(SendProgressCallback2 owner, MessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void run() {
        holder.progress.setVisibility(View.GONE);
    }
}
