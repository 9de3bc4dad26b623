/*
 * Background task for the work-notice screen. It gets user ids from one message's content through
 * the activity's getUserInfo, drops those already in the db and sends the rest to users/avatar,
 * which AvatarResponseCallback answers.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

class AvatarFetchTask implements Runnable {
    final WorkNoticeActy activity;
    private final EMMessage message;

    AvatarFetchTask(WorkNoticeActy workNoticeActy, EMMessage message) {
        this.activity = workNoticeActy;
        this.message = message;
    }

    @Override
    public void run() {
        String[] split;
        try {
            split = activity.getUserInfo(this.message.getStringAttribute("content")).toString().split(",");
        } catch (EaseMobException e) {
            e.printStackTrace();
            // With split null the request still goes out, with an empty ids value.
            split = null;
        }
        ApiClient apiClient = new ApiClient(new AvatarResponseCallback(this));
        Map<String, String> params = new HashMap<>();
        StringBuffer ids = new StringBuffer();
        if (split != null) {
            for (int i = 0; i < split.length; i++) {
                // Example: split "a","b","c" with b cached builds "a,c,", and the trailing comma
                // is removed below. The length guard keeps deleteCharAt off an empty buffer.
                ids.append(this.activity.db.hasUserInfo(split[i]) ? "" : String.valueOf(split[i]) + ",");
            }
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        params.put("ids", ids.toString());
        apiClient.getWithQuery("users/avatar", params);
    }
}
