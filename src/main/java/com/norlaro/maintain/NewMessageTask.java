/*
 * Runs on its own thread and passes one new message to the container's message provider, but only
 * when the app is in the foreground or the screen is not locked; otherwise the message is not
 * handled here.
 */
package com.norlaro.maintain;

import com.norlaro.maintain.chat.helper.AppContainer;
import com.norlaro.maintain.util.ContextUtil;
import com.easemob.chat.EMMessage;

class NewMessageTask implements Runnable {
    final ChatEventListener listener;
    private final EMMessage message;

    NewMessageTask(ChatEventListener chatEventListener, EMMessage message) {
        this.listener = chatEventListener;
        this.message=message;
    }

    @Override
    public void run() {
        // 判断app是否在后台
        if (ContextUtil.isAppInForeground(listener.chatHelper.appContext) || !ContextUtil.isScreenLocked(listener.chatHelper.appContext)) {
            AppContainer.getInstance().getMessageProvider().handleMessage(message);
        }
    }
}
