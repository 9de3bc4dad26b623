/*
 * Runs on the UI thread after the group callback succeeds. It sends the create-group command
 * message, opens the group list with the group's chat session on top, broadcasts the activity's
 * Info under action_new_online, and finishes the activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMGroup;

class NewGroupStartRunnable implements Runnable {

    final NewGroupCreateCallback callback;

    private final EMGroup group;

    NewGroupStartRunnable(NewGroupCreateCallback callback, EMGroup group) {
        this.callback = callback;
        this.group = group;
    }

    @Override
    public void run() {
        callback.activity.sendCreateGroupCmdMessage(group);
        Intent intent1 = new Intent(callback.activity, OnlineTaskGroupActy.class);
        Intent intent2 = new Intent(callback.activity, SessionActivity.class);
        intent2.putExtra("name", group.getGroupName());
        intent2.putExtra("groupId", group.getGroupId());
        intent2.putExtra("chatType", 2);
        Intent[] intents = {intent1, intent2};
        // startActivities builds a back stack, so backing out of SessionActivity lands on
        // OnlineTaskGroupActy.
        callback.activity.startActivities(intents);
        Intent intent = new Intent("action_new_online");
        intent.putExtra("data", callback.activity.Info);
        callback.activity.sendBroadcast(intent);
        callback.activity.finish();
    }
}
