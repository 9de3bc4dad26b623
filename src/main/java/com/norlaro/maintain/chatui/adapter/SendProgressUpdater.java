/*
 * Updates a row's progress label from message.progress on the UI thread. On SUCCESS it hides the
 * label; on FAIL it hides it and toasts the send-fail text. Both cancel the Timer, so no further
 * ticks run.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;
import android.widget.Toast;

import com.ershun.maintain.R;
import com.easemob.chat.EMMessage;

import java.util.Timer;

class SendProgressUpdater implements Runnable {

    final SendProgressTimerTask task;
    private final MessageViewHolder holder;
    private final EMMessage message;
    private final Timer timer;

    SendProgressUpdater(SendProgressTimerTask task, MessageViewHolder holder, EMMessage message, Timer timer) {
        this.task = task;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The percentage is shown on every tick, then hidden in the same run once the send has
        // ended; any other status leaves it visible until the next tick.
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressText.setText(message.progress + "%");
        if (message.status == EMMessage.Status.SUCCESS) {// 发送成功
            holder.progressText.setVisibility(View.GONE);
            timer.cancel();
        } else if (message.status == EMMessage.Status.FAIL) {// 发送失败
            holder.progressText.setVisibility(View.GONE);
            Toast.makeText(task.adapter.activity, task.adapter.activity.getString(R.string.send_fail) + task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            timer.cancel();
        }
    }

}
