/*
 * Runnable that hands one stored EMMessage to the message handler held by the AppContainer
 * singleton; the work happens on whichever thread runs it.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.chat.helper.AppContainer;
import com.easemob.chat.EMMessage;

class MessageResendTask implements Runnable {
    final SessionActivity activity;
    private final EMMessage message;

    MessageResendTask(SessionActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AppContainer.getInstance().getMessageHandler().handleMessage(message);
    }
}
