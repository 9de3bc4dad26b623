/*
 * Handles the reply of a repairman lookup for one message. The message, its type and the user name
 * are fixed when the callback is created. On success, it reads data.repairman and hands the
 * message to the activity's fromRepairers, but only when the type is 5 and the user name equals
 * that repairman. A missing key is logged, and nothing else happens.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class RepairmanMessageCallback2 extends ApiListener {
    final AtMineActivity activity;
    private final EMMessage message;
    private final String userName;
    private final int messageType;

    RepairmanMessageCallback2(AtMineActivity activity, int messageType, String userName, EMMessage message) {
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
            String repairmanId = response.getJSONObject("data").getString("repairman");
            // For example, type 2 with a matching repairman does nothing here.
            if (this.messageType == 5 && (this.userName.equals(repairmanId))) {
                this.activity.fromRepairers(this.message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
