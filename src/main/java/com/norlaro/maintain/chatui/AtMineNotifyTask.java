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

    AtMineNotifyTask(AtMineActivity atMineActivity, EMNotifierEvent eMNotifierEvent) {
        this.activity = atMineActivity;
        this.event = eMNotifierEvent;
    }

    @Override
    public void run() {
        // Only messages from sender "101" trigger a lookup. All other messages are ignored.
        EMMessage eMMessage = (EMMessage) this.event.getData();
        if (eMMessage.getFrom().equals("101")) {
            String str = null;
            try {
                // Unlike the other avatar requests, every id is sent here, cached or not. If
                // content cannot be read, str stays null and is put into ids as is.
                str = this.activity.getUserInfo(eMMessage.getStringAttribute("content")).toString();
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            ApiClient apiClient = new ApiClient(new UserInfoSyncCallback(this));
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("ids", str);
            apiClient.getWithQuery("users/avatar", hashMap);
        }
    }
}
