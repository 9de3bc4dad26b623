/*
 * Posted to the UI thread after a successful clear; it replaces the list's adapter with a new one
 * built for the current user and chat type, so no rows from the old adapter remain.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.chatui.adapter.ChatMessageAdapter;

class ClearChatAdapterRunnable implements Runnable {
    final ClearMessagesCallback callback;

    ClearChatAdapterRunnable(ClearMessagesCallback callback) {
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
