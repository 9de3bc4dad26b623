/*
 * Runnable that writes a send percentage into a row's progress view, so 42 becomes the text "42%";
 * because it touches a view, it must run on the UI thread.
 */
package com.norlaro.maintain.chatui.adapter;

class ProgressTextRunnable implements Runnable {
    final SendProgressCallback2 owner;
    private final MessageViewHolder holder;
    private final int percent;

    ProgressTextRunnable(SendProgressCallback2 owner, MessageViewHolder holder, int percent) {
        this.owner = owner;
        this.holder = holder;
        this.percent = percent;
    }

    @Override
    public void run() {
        holder.progress.setText(percent + "%");
    }
}
