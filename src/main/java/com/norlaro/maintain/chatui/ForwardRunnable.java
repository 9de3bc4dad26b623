/*
 * Finishes on the UI thread after the send succeeds. If the activity holds pending text,
 * ChatSender sends it into the group conversation, a toast is shown and the activity closes.
 * Otherwise SessionActivity is opened for the group.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.chatui.util.ChatSender;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMGroup;

class ForwardRunnable implements Runnable {
    final ForwardCallback callback;
    private final EMGroup group;

    ForwardRunnable(ForwardCallback callback, EMGroup group) {
        this.callback = callback;
        this.group = group;
    }

    @Override
    public void run() {
        if (!TextUtil.isEmpty(callback.activity.sendMsg)) {
            new ChatSender(callback.activity, callback.activity.conversation,
                    callback.activity.conversation.getUserName(), callback.activity.sendMsg);
            callback.activity.showToast("转发成功");
            callback.activity.finish();
        } else {
            // In this branch the current activity is not finished, so it stays on the back stack
            // beneath the session screen.
            Intent i = new Intent(callback.activity, SessionActivity.class);
            i.putExtra("name", group.getGroupName());
            i.putExtra("groupId", group.getGroupId());
            // chatType 2 travels with the group's name and id as the extras SessionActivity
            // receives.
            i.putExtra("chatType", 2);
            i.putExtra("forward_msg_id", callback.activity.sendMsg);
            callback.activity.startActivity(i);
        }

    }
}
