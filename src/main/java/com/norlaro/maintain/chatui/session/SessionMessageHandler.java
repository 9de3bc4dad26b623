/*
 * Handler on the activity that updates the recording level icon for small message codes and, for
 * code 26, builds a comma-joined member id list from the fetched group and requests those members'
 * avatars.
 */
package com.norlaro.maintain.chatui.session;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SessionMessageHandler extends Handler {
    final SessionActivity activity;

    SessionMessageHandler(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Icon codes run from 1 to length minus 2; with 14 images, 1 to 12 are accepted. Code 26
        // reaches the second branch only while micImages has at most 27 entries.
        if (msg.what > 0 && msg.what < activity.micImages.length - 1) {
            activity.micImage.setImageDrawable(activity.micImages[msg.what]);
        } else if (msg.what == 26) {
            // 26 carries the group loaded from the server; request the members' avatars by id
            List<String> groupMem = ((EMGroup) msg.obj).getMembers();
            StringBuffer ids = new StringBuffer();
            for (int i = 0; i < groupMem.size(); i++) {
                ids.append(groupMem.get(i));
                ids.append(",");
            }
            // Drops the trailing comma: members a and b give "a,b," and then "a,b".
            ids.deleteCharAt(ids.toString().length() - 1);
            ApiClient api = new ApiClient(new GroupMembersCallback(this));
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("ids", ids.toString());
            api.getWithQuery("users/avatar", paramsMap);
        }
    }
}
