/*
 * Send callback for one message and its row. Success and progress reports are moved onto the UI
 * thread with runOnUiThread, where SendSuccessRunnable and ProgressUpdateRunnable update the row's
 * views.
 */
package com.norlaro.maintain.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class SendProgressCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final MessageViewHolder holder;

    SendProgressCallback(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new SendSuccessRunnable(this, message, holder));
    }

    @Override
    public void onProgress(final int progress, String status) {
        // Only image messages show a percentage; other message types get no progress text.
        if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.runOnUiThread(new ProgressUpdateRunnable(this, holder, progress));
        }
    }

    @Override
    public void onError(int code, String message1) {
    }
}
