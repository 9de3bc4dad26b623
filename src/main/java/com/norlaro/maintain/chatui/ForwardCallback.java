/*
 * Callback for a message sent to the new group. Both outcomes store the message's time as the
 * conversation's ext field. Only success then runs ForwardRunnable on the UI thread through
 * runOnUiThread.
 */
package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

class ForwardCallback implements EMCallBack {
    final CreateChatActy activity;
    private final EMMessage message;
    private final EMGroup group;

    ForwardCallback(CreateChatActy activity, EMMessage message, EMGroup group) {
        this.activity = activity;
        this.message = message;
        this.group = group;
    }

    @Override
    public void onSuccess() {
        activity.conversation.setExtField(String.valueOf(message.getMsgTime()));
        activity.runOnUiThread(new ForwardRunnable(this, group));
    }

    @Override
    public void onProgress(int i, String s) {
    }

    /**
     * Failure records the time but shows nothing and keeps the activity open.
     */
    @Override
    public void onError(int i, String s) {
        activity.conversation.setExtField(String.valueOf(message.getMsgTime()));
    }
}
