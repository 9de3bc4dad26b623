/*
 * Runnable for a failed send: it hides the row's progress view and shows a "send failed" toast, so
 * it has to run on the UI thread.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.util.ToastUtil;

class SendFailedRunnable implements Runnable {
    private final MessageViewHolder holder;
    final SendProgressCallback2 owner;

    SendFailedRunnable(SendProgressCallback2 owner, MessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progress.setVisibility(View.GONE);
        ToastUtil.showToast("发送失败");
    }
}
