/*
 * Handles the reply to a lookup made for a tapped chat message. It reads data.leader from the JSON
 * and, only when the role is 2 and that leader equals the expected value, passes the stored
 * message to the activity's fromRepairer. Any other reply opens nothing, and failures go to the
 * ApiListener base handling.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class LeaderMessageCallback extends ApiListener {
    private final int role;
    private final EMMessage message;
    private final String expectedLeader;
    final WorkNoticeActy activity;

    LeaderMessageCallback(WorkNoticeActy workNoticeActy, int role, String expectedLeader, EMMessage message) {
        activity = workNoticeActy;
        this.role = role;
        this.expectedLeader = expectedLeader;
        this.message = message;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject resultJsonObject) {
        try {
            // A reply without a data object or a leader key throws JSONException, which is
            // printed, and nothing is opened.
            JSONObject jsonObject = resultJsonObject.getJSONObject("data");
            String leader = jsonObject.getString("leader");
            // expectedLeader must not be null, because equals is called on it; the role is fixed
            // when the callback is built.
            if (role == 2 && expectedLeader.equals(leader)) {
                activity.fromRepairer(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
