package com.norlaro.maintain.activity;

import android.os.Message;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Creates the private chat group. The result goes back through activity.handler, so run() can
 * execute on a worker thread.
 */
class CreateGroupTask implements Runnable {
    final OnlineEditActivity activity;
    
    private final String[] members;
    private final String groupDescription;
    private final String groupName;

    CreateGroupTask(OnlineEditActivity activity, final String groupname, final String desc, final String[] members) {
        this.activity = activity;
        this.groupName = groupname;
        this.groupDescription = desc;
        this.members = members;
    }

    @Override
    public void run() {
        try {
            // activity.group is written before the message is sent. On EaseMobException the trace is
            // printed and what == 2 is sent, so the handler reports the failure.
            activity.group = EMGroupManager.getInstance().createPrivateGroup(this.groupName,
                    this.groupDescription, this.members, true);
            Message msg = new Message();
            // The handler must treat what == 1 as carrying the new group in obj.
            msg.what = 1;
            msg.obj = activity.group;
            activity.handler.sendMessage(msg);
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
