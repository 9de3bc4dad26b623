/*
 * Stores a sent message's time in the activity's conversation as its ext field.
 */
package com.norlaro.maintain.activity;

import com.easemob.chat.EMMessage;

class SetMessageTimeTask implements Runnable {
    private final EMMessage message;
    final MessageSendCallback owner;

    SetMessageTimeTask(MessageSendCallback callback, EMMessage emMessage) {
        this.owner = callback;
        this.message = emMessage;
    }

    @Override
    public void run() {
        // getMsgTime's number is turned into its decimal string, since the ext field holds text.
        this.owner.activity.conversation.setExtField(String.valueOf(this.message.getMsgTime()));
    }
}
