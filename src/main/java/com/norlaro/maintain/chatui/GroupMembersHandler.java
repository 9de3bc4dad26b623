/*
 * Handles GroupFetchTask's result. Case 18 stores the group on the activity and asks users/avatar
 * for the members' records, and MembersCallback turns the reply into list entries. Case 19 shows a
 * connection-failure toast.
 */
package com.norlaro.maintain.chatui;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupMembersHandler extends Handler {

    final CosNewOweActy activity;

    GroupMembersHandler(CosNewOweActy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18: // group fetched from server
                activity.group = (EMGroup) msg.obj;
                List<String> members = activity.group.getMembers();
                ApiClient apiClient = new ApiClient(new MembersCallback(this));
                StringBuffer buffer = new StringBuffer();
                // Member ids are joined with commas and the trailing comma is dropped, e.g. u1 and
                // u2 become u1,u2 for the ids parameter.
                for (int i = 0; i < members.size(); i++) {
                    buffer.append(members.get(i));
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                Map<String, String> params = new HashMap<String, String>();
                params.put("ids", buffer.toString());

                apiClient.getWithQuery("users/avatar", params);
                break;
            case 19: // fetching the group failed
                activity.showToast(R.string.connection_failure);
                break;
        }

        // The base handler is called after the switch, once each message has been handled.
        super.handleMessage(msg);
    }

}
