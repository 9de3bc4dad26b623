/*
 * Runnable that fetches a chat group by id from the server and reports the result to the
 * fragment's handler. On success it posts what 18 with a Bundle holding the group and the original
 * message. If the fetch throws, it posts what 19 with no data.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class GroupFetchTask2 implements Runnable {
    final MessageFragment fragment;
    private final String groupId;
    private final EMMessage message;

    GroupFetchTask2(MessageFragment fragment, String groupId, EMMessage message) {
        this.fragment = fragment;
        this.groupId = groupId;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupId);
            Message msg = new Message();
            msg.what = 18;
            Bundle data = new Bundle();
            data.putParcelable("group", group);
            data.putParcelable("message", message);
            msg.obj = data;

            // The handler reads the group and the message back from this Bundle under the keys
            // group and message, so these keys must match on both sides.
            fragment.handler.sendMessage(msg);
        } catch (EaseMobException e) {
            Message msg = new Message();
            msg.what = 19;
            fragment.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
