/*
 * Completion callback that, on success, saves the message body and stamps the conversation's ext
 * field with the message time; on error it shows the error text and stamps the same time.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

class MessageUpdateCallback implements EMCallBack {
    final SessionActivity activity;
    private final EMMessage message;

    MessageUpdateCallback(SessionActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        EMChatManager.getInstance().updateMessageBody(message);
        // The time is stored as decimal text; a message time of 12345 becomes "12345".
        activity.conversation.setExtField(String.valueOf(message.getMsgTime()));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String error) {
        ToastUtil.showToast(error);
        activity.conversation.setExtField(String.valueOf(message.getMsgTime()));
    }
}
