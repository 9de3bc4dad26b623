/*
 * Send callback for a message row. Both success and error call adapter.updateSendStatus with the
 * same message and holder, so the row's status display is updated in one place; progress reports
 * are ignored.
 */
package com.norlaro.maintain.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class SendStatusCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final MessageViewHolder holder;

    SendStatusCallback(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onError(int arg0, String arg1) {
        adapter.updateSendStatus(message, holder);
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onSuccess() {
        adapter.updateSendStatus(message, holder);
    }
}
