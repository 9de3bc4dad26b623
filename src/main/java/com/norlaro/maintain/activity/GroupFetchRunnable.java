/*
 * Fetches the online record's chat group from the server and reports back through the activity's
 * handler. Message 20 carries the EMGroup, and message 19 signals a failure.
 */
package com.norlaro.maintain.activity;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class GroupFetchRunnable implements Runnable {

    final OnlineCompletedActivity activity;

    GroupFetchRunnable(OnlineCompletedActivity acty) {
        activity = acty;
    }

    @Override
    public void run() {
        EMGroup group;
        try {
            group = EMGroupManager.getInstance().getGroupFromServer(activity.onlineDdtail.getGroupId());
            Message msg = new Message();
            msg.what = 20;
            msg.obj = group;
            // The result goes through handler.sendMessage, so the handler's thread, not this one,
            // touches the UI.
            activity.handler.sendMessage(msg);
        } catch (EaseMobException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 19;
            activity.handler.sendMessage(msg);
        }
    }
}
