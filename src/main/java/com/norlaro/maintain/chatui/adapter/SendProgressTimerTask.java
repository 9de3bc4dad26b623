/*
 * A TimerTask that, on each run of its Timer, posts a SendProgressUpdater for one message and row
 * to the activity's UI thread. The updater cancels the shared Timer once the send ends.
 */
package com.norlaro.maintain.chatui.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

//对话消息发送进度
class SendProgressTimerTask extends TimerTask {

    final ChatMessageAdapter adapter;
    private final MessageViewHolder holder; //item 容器
    private final EMMessage message;    //消息
    private final Timer timer;      //定时任务

    SendProgressTimerTask(ChatMessageAdapter adapter, MessageViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new SendProgressUpdater(this, holder, message, timer));
    }

}
