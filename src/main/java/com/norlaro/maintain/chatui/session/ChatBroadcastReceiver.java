/*
 * Reacts to app-wide broadcasts about the open chat by action string: a group exit or transfer
 * closes the screen, a clear request empties the stored conversation and redraws it, and a rename
 * updates the title view.
 */
package com.norlaro.maintain.chatui.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

class ChatBroadcastReceiver extends BroadcastReceiver {
    
    final SessionActivity activity;

    ChatBroadcastReceiver(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("delete_exit_group".equals(intent.getAction())) {
            activity.finish();
        }
        // The conversation is cleared in the chat store first, so refreshUI redraws from an empty
        // history.
        if ("clear_all_messages".equals(intent.getAction())) {
            EMChatManager.getInstance().clearConversation(activity.conversation.getUserName());
            activity.refreshUI();
        }
        if ("transfer_exit_group".equals(intent.getAction())) {
            activity.finish();
        }
        if ("updata_group_name".equals(intent.getAction())) {
            activity.mHead.setText(intent.getStringExtra("groupName"));
        }
    }
}
