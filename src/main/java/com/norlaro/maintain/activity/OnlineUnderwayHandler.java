/*
 * Handler for the underway screen's group chat flow. Message 18 carries the new EMGroup, opens its
 * conversation and sends the creation message. Message 19 dismisses the loading dialog. Message 20
 * opens the group's chat session and closes the screen. Other message codes are ignored.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;

class OnlineUnderwayHandler extends Handler {
  OnlineUnderwayHandler(OnlineUnderwayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 18:
        EMGroup group = (EMGroup) msg.obj;
        // conversation must be set before sending, because GroupCreateCallback later writes the
        // ext field into this conversation.
        this.activity.conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
        this.activity.sendCreateGroupMessage(group);
        break;
      case 19:
        this.activity.loadingDialog.dismiss();
        break;
      case 20:
        EMGroup chatgroup = (EMGroup) msg.obj;
        Intent intent = new Intent(this.activity, SessionActivity.class);
        intent.putExtra("groupId", chatgroup.getGroupId());
        intent.putExtra("groupName", chatgroup.getGroupName());
        intent.putExtra("chatType", 2);
        this.activity.startActivity(intent);
        this.activity.finish();
        break;
    }
  }

  final OnlineUnderwayActivity activity;
}
