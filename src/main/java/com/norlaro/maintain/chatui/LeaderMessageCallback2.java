/*
 * Handles the reply of a leader lookup for one message. The message, its type and the user name
 * are fixed when the callback is created. On success, it reads data.leader and hands the message
 * to the activity's fromRepairer, but only when the type is 2 and the user name equals that
 * leader. A missing key is logged, and nothing else happens.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class LeaderMessageCallback2 extends ApiListener {
    final AtMineActivity activity;
    private final EMMessage message;
    private final String userName;
    private final int messageType;

    LeaderMessageCallback2(AtMineActivity activity, int messageType, String userName, EMMessage message) {
        this.activity = activity;
        this.messageType = messageType;
        this.userName = userName;
        this.message = message;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String leaderId = response.getJSONObject("data").getString("leader");
            // For example, type 5 with a matching leader does nothing here.
            if (this.messageType == 2 && (this.userName.equals(leaderId))) {
                this.activity.fromRepairer(this.message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
