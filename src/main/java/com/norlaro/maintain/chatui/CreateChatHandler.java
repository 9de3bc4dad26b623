/*
 * Receives CreateGroupTask's outcome. Message 19 dismisses the loading dialog, points the
 * activity's conversation at the new group and sends both creation messages. Message 20 only
 * dismisses the dialog.
 */
package com.norlaro.maintain.chatui;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;

class CreateChatHandler extends Handler {
    final CreateChatActy activity;

    CreateChatHandler(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 19: // group created
                activity.loadingDialog.dismiss();
                EMGroup newGroup = (EMGroup) msg.obj;
                // The conversation is looked up by the new group's id before the send calls, so
                // activity.conversation refers to this group when they run.
                activity.conversation = EMChatManager.getInstance().getConversation(newGroup.getGroupId());
                activity.sendCreateGroupMessage(newGroup);
                activity.sendCreateGroupCmdMessage(newGroup);

                break;
            case 20: // creating the group failed
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
