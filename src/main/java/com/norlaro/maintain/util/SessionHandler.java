/*
 * Handler created by SessionManager. For message what=1 carrying comma-joined group ids, it
 * requests im/groups with those ids and lets GroupMembersCallback apply the returned member lists.
 * Other codes do nothing.
 */
package com.norlaro.maintain.util;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

class SessionHandler extends Handler {

    final SessionManager sessionManager;

    SessionHandler(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void handleMessage(Message msg) {
        String groupIds;
        switch (msg.what) {
            case 1:
                //同步群组成员
                groupIds = msg.obj.toString();
                ApiClient chatApiClient = new ApiClient(new GroupMembersCallback(this));
                Map<String, String> chatParams = new HashMap<>();
                chatParams.put("ids", groupIds);
                chatApiClient.getWithQuery("im/groups", chatParams);
            default:
        }
    }
}
