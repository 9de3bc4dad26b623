/*
 * Runs on the UI thread and needs activity.group to be set already. It fetches the group's
 * conversation, stores the group id in info, calls bindOnlineGroup and then sends the create-group
 * message.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.OnlineInfo;
import com.easemob.chat.EMChatManager;

class NewOnlineBindGroupRunnable implements Runnable {

    final NewOnlineCreateGroupRunnable runnable;

    private final OnlineInfo info;

    NewOnlineBindGroupRunnable(NewOnlineCreateGroupRunnable runnable, OnlineInfo info){
        this.runnable = runnable;
        this.info = info;
    }

    @Override
    public void run() {
        runnable.activity.conversation = EMChatManager.getInstance().getConversation(runnable.activity.group.getGroupId());
        info.setGroupId(runnable.activity.group.getGroupId());
        runnable.activity.bindOnlineGroup(info);
        runnable.activity.sendCreateGroupMessage(runnable.activity.group);
    }
}
