/*
 * Completion callback for a sent message: on success it saves the message body through
 * EMChatManager, and on either outcome it sets the conversation's ext field to the string captured
 * at construction.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {
    final SessionActivity activity;
    private final EMMessage message;
    private final String extField;

    MessageSendCallback(SessionActivity activity, EMMessage message, String extField) {
        this.activity = activity;
        this.message = message;
        this.extField = extField;
    }

    @Override
    public void onSuccess() {
        EMChatManager.getInstance().updateMessageBody(message);
        activity.conversation.setExtField(extField);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String error) {
        // The error is shown as a toast and the ext field is still updated, so the conversation's
        // field changes even when sending fails.
        ToastUtil.showToast(error);
        activity.conversation.setExtField(extField);
    }
}
