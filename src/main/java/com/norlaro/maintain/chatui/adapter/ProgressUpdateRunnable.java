/*
 * Runnable posted by SendProgressCallback for image messages; it shows the send progress in the
 * row, so 7 is shown as "7%".
 */
package com.norlaro.maintain.chatui.adapter;

class ProgressUpdateRunnable implements Runnable {
    final SendProgressCallback owner;
    private final MessageViewHolder holder;
    private final int percent;

    ProgressUpdateRunnable(SendProgressCallback owner, MessageViewHolder holder, int percent) {
        this.owner = owner;
        this.holder = holder;
        this.percent = percent;
    }

    @Override
    public void run() {
        holder.progress.setText(percent + "%");
    }
}
