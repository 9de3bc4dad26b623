/*
 * Listens for the transfer_exit_group broadcast and removes the named group from the conversation
 * screen. It checks normalList and then topList. For each group conversation whose user name
 * equals the broadcast data, it deletes the SDK conversation, deletes the matching new-friend
 * message records through ContactDbFacade, and refreshes the activity.
 */
package com.norlaro.maintain.chatui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.database.ContactDbFacade;
import com.easemob.chat.EMChatManager;

class TransferExitReceiver extends BroadcastReceiver {
    final ConversationActivity activity;
    TransferExitReceiver(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if("transfer_exit_group".equals(intent.getAction())){
            String userName = intent.getStringExtra("data");
            for(int i=0;i<activity.normalList.size();i++){
                // Only group conversations match, so a one-to-one conversation with the same user
                // name is kept.
                if(activity.normalList.get(i).isGroup() && activity.normalList.get(i).getUserName().equals(userName)){
                    EMChatManager.getInstance().deleteConversation(activity.normalList.get(i).getUserName(), true);
                    new ContactDbFacade(context).deleteNewFriendMsg(activity.normalList.get(i).getUserName());
                    // refresh runs inside the loop right after each removal. Because the loop
                    // reads size() again on every pass, it walks whatever refresh leaves in the
                    // list.
                    activity.refresh();
                }
            }
            for(int i=0;i<activity.topList.size();i++){
                if(activity.topList.get(i).isGroup() && activity.topList.get(i).getUserName().equals(userName)){
                    EMChatManager.getInstance().deleteConversation(activity.topList.get(i).getUserName(), true);
                    new ContactDbFacade(context).deleteNewFriendMsg(activity.topList.get(i).getUserName());
                    activity.refresh();
                }
            }
        }
    }
}
