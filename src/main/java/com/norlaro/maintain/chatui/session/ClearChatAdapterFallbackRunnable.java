/*
 * Runs on the UI thread after a failed clear and rebuilds the message list: a fresh
 * ChatMessageAdapter for the same user and chat type, reattached with a new scroll listener, then
 * refreshed.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.chatui.adapter.ChatMessageAdapter;

class ClearChatAdapterFallbackRunnable implements Runnable {
    final ClearMessagesCallback callback;

    ClearChatAdapterFallbackRunnable(ClearMessagesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter = new ChatMessageAdapter(callback.activity, callback.activity.toChatUserName, callback.activity.chatType);
        callback.activity.listView.setAdapter(callback.activity.adapter);
        callback.activity.listView.setOnScrollListener(new ChatScrollListener(callback.activity));
        callback.activity.adapter.refresh();
    }
}
