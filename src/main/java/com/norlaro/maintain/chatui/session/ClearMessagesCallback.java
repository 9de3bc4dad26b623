/*
 * Completion callback that rebuilds the chat list on the UI thread whether the operation succeeds
 * or fails; only success also removes the conversation's last message first.
 */
package com.norlaro.maintain.chatui.session;

import com.easemob.EMCallBack;

class ClearMessagesCallback implements EMCallBack {
    final SessionActivity activity;

    ClearMessagesCallback(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // This runs on the callback's thread before the UI rebuild is posted, so the new adapter
        // never sees that message.
        activity.conversation.removeMessage(activity.conversation.getLastMessage().getMsgId());
        activity.runOnUiThread(new ClearChatAdapterRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new ClearChatAdapterFallbackRunnable(this));
    }
}
