/*
 * Checks whether the given user name belongs to any conversation in the activity's top or normal
 * lists. If it does, the activity calls refreshUI.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

class RefreshUserNameTask implements Runnable {
    final ConversationUserListener owner;
    private final String userName;

    RefreshUserNameTask(ConversationUserListener owner, String userName) {
        this.owner = owner;
        this.userName = userName;
    }

    @Override
    public void run() {
        // Both lists are copied into one so that a single loop covers them.
        List<EMConversation> allConversation = new ArrayList<EMConversation>();
        allConversation.addAll(owner.activity.topList);
        allConversation.addAll(owner.activity.normalList);
        for(int i=0;i<allConversation.size();i++){
            if(allConversation.get(i).getUserName().equals(userName)){
                // refreshUI runs once for each matching conversation, so a name found in both
                // lists triggers it twice.
                owner.activity.refreshUI();
            }
        }
    }
}
