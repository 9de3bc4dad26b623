package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

class AtMineNotifyTask implements Runnable {
    final AtMineActivity activity;
    private final EMNotifierEvent event;

    AtMineNotifyTask(AtMineActivity atMineActivity, EMNotifierEvent event) {
        this.activity = atMineActivity;
        this.event = event;
    }

    @Override
    public void run() {
        // Only messages from sender "101" trigger a lookup. All other messages are ignored.
        EMMessage message = (EMMessage) this.event.getData();
        if (message.getFrom().equals("101")) {
            String userIds = null;
            try {
                // Unlike the other avatar requests, every id is sent here, cached or not. If
                // content cannot be read, userIds stays null and is put into ids as is.
                userIds = this.activity.getUserInfo(message.getStringAttribute("content")).toString();
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            ApiClient apiClient = new ApiClient(new UserInfoSyncCallback(this));
            Map<String, String> params = new HashMap<>();
            params.put("ids", userIds);
            apiClient.getWithQuery("users/avatar", params);
        }
    }
}
