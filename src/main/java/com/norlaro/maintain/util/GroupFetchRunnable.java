/*
 * Fetches the user's groups from the chat server on a background thread. Their ids, joined by
 * commas, go to SessionManager's handler as message what=1, where SessionHandler requests member
 * data. An empty list sends nothing, and any exception is swallowed.
 */
package com.norlaro.maintain.util;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.List;

class GroupFetchRunnable implements Runnable {

    final SessionManager sessionManager;

    GroupFetchRunnable(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void run() {
        try {
            List<EMGroup> chatGroups = EMGroupManager.getInstance()
                    .getGroupsFromServer();
            if (chatGroups.size() > 0) {
                StringBuffer groupIds = new StringBuffer();
                for (EMGroup group : chatGroups) {
                    groupIds.append(group.getGroupId()).append(",");
                }
                // Drops the trailing comma; the size check ensures there is one. Example: ids a
                // and b give "a,b".
                groupIds.deleteCharAt(groupIds.length() - 1);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = groupIds.toString();
                sessionManager.handler.sendMessage(msg);
            }
        } catch (Exception ex) {

        }
    }
}
