/*
 * Fetches the group with activity.groupId from the server. On success it posts message 18 carrying
 * the group; if the call throws EaseMobException it posts 19 instead. Both go to activity.handler,
 * and cases 18 and 19 are implemented by GroupMembersHandler.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupFetchTask implements Runnable {
    final CosNewOweActy activity;

    GroupFetchTask(CosNewOweActy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMGroup group = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            Message msg = new Message();
            msg.what = 18;
            msg.obj = group;
            activity.handler.sendMessage(msg);
        } catch (EaseMobException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 19;
            activity.handler.sendMessage(msg);
        }
    }
}
