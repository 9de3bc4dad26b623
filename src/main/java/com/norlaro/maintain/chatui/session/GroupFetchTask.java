/*
 * Background job started by AtInputFilter that loads the open group from the server and hands it
 * to the activity's handler as a message with what 26 and the EMGroup as obj.
 */
package com.norlaro.maintain.chatui.session;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupFetchTask implements Runnable {
    final AtInputFilter filter;

    GroupFetchTask(AtInputFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        try {
            EMGroup emGroup = EMGroupManager.getInstance().getGroupFromServer(filter.activity.toChatUserName);
            Message msg = new Message();
            msg.what = 26;
            msg.obj = emGroup;
            // SessionMessageHandler's branch for 26 casts obj to EMGroup, so the code and the
            // payload type must stay in step.
            filter.activity.micImageHandler.sendMessage(msg);

        } catch (EaseMobException e) {
        }
    }
}
