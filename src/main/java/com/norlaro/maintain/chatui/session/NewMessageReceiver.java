/*
 * Broadcast receiver for incoming messages that takes over any message belonging to the open chat:
 * it adds the message to the conversation, records its time in the ext field and refreshes the
 * list.
 */
package com.norlaro.maintain.chatui.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class NewMessageReceiver extends BroadcastReceiver {

    SessionActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgid = intent.getStringExtra("msgid");
        String msgfrom = intent.getStringExtra("from");
        EMMessage message = EMChatManager.getInstance().getMessage(msgid);
        String to;
        // Group messages are matched by their recipient, the group, and one-to-one messages by
        // their sender.
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            to = message.getTo();
        } else {
            to = msgfrom;
        }
        EMConversation conversation = EMChatManager.getInstance().getConversation(to);
        if (to.equals(activity.toChatUserName)) {
            // Aborting stops an ordered broadcast from reaching lower-priority receivers, so the
            // message is consumed here only while its chat is open.
            abortBroadcast();
            conversation.addMessage(message);
            conversation.setExtField(String.valueOf(message.getMsgTime()));
            activity.adapter.refresh();
        }
    }
}
