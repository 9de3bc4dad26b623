/*
 * Runs on the UI thread for SendStatusTimerTask, showing message.progress as a percentage in the
 * row. On SUCCESS it calls the adapter's refresh, and on FAIL it hides the label and shows a
 * toast; both cancel the Timer.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.chat.EMMessage;

import java.util.Timer;

class SendStatusRunnable implements Runnable {

    final SendStatusTimerTask task;
    private final MessageViewHolder holder;
    private final EMMessage message;
    private final Timer timer;

    SendStatusRunnable(SendStatusTimerTask task, MessageViewHolder holder, EMMessage message, Timer timer) {
        this.task = task;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressText.setText(message.progress + "%");
        if (message.status == EMMessage.Status.SUCCESS) {// 发送成功
            task.adapter.refresh();
            timer.cancel();
        } else if (message.status == EMMessage.Status.FAIL) {// 发送失败
            // INVISIBLE, unlike GONE, keeps the label's space, so the row layout does not shift on
            // failure.
            holder.progressText.setVisibility(View.INVISIBLE);
            ToastUtil.showToast("发送失败");
            timer.cancel();
        }
    }

}
