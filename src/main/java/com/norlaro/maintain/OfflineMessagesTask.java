/*
 * Runs on its own thread and passes the whole offline batch to the container's message provider in
 * one handleMessages call, when the app is in the foreground or the screen is locked; in any other
 * state the batch is not handled here.
 */
package com.norlaro.maintain;

import com.norlaro.maintain.chat.helper.AppContainer;
import com.norlaro.maintain.util.ContextUtil;

import java.util.List;

class OfflineMessagesTask implements Runnable {
    final ChatEventListener listener;
    private final List messages;

    OfflineMessagesTask(ChatEventListener chatEventListener, List list) {
        this.listener = chatEventListener;
        this.messages=list;
    }

    @Override
    public void run() {
        // 判断app是否在后台
        if (ContextUtil.isAppInForeground(listener.chatHelper.appContext) || ContextUtil.isScreenLocked(listener.chatHelper.appContext)) {
            AppContainer.getInstance().getMessageProvider().handleMessages(messages);
        }
    }
}
