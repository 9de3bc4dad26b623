/*
 * Last step of a public submit. owner.owner.activity reaches the edit activity through
 * OnlineSubmitCallback and its OnlineEditHandler. On success it dismisses the loading dialog and
 * sends the group-created message. It then binds the returned record to the group, opens the task
 * group and chat screens, broadcasts the update and finishes. A server error code dismisses the
 * dialog and shows a server error toast.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineGroupCallback2 extends ApiListener {
    final OnlineSubmitCallback owner;

    OnlineGroupCallback2(OnlineSubmitCallback onlineSubmitCallback) {
        this.owner = onlineSubmitCallback;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        this.owner.owner.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                this.owner.owner.activity.loadingDialog.dismiss();
                // Uses activity.group, which must already be set; CreateGroupTask writes it when
                // it creates the private group.
                this.owner.owner.activity.sendCreateGroupMessage(this.owner.owner.activity.group);
                JSONArray objCollection = response.getJSONArray("objCollection");
                OnlineInfo info = new Gson().fromJson(objCollection.get(0).toString(), OnlineInfo.class);
                this.owner.owner.activity.bindOnlineGroup(info);
                // startActivities puts the last intent on top: the chat session opens first, and
                // the task group screen sits below it in the back stack.
                Intent[] intents = new Intent[2];
                intents[1] = new Intent(this.owner.owner.activity, SessionActivity.class);
                intents[1].putExtra("name", this.owner.owner.activity.group.getGroupName());
                intents[1].putExtra("groupId", this.owner.owner.activity.group.getGroupId());
                // chatType 2 goes to SessionActivity alongside the group's name and id.
                intents[1].putExtra("chatType", 2);
                intents[0] = new Intent(this.owner.owner.activity, OnlineTaskGroupActy.class);
                this.owner.owner.activity.startActivities(intents);
                Intent successIT = new Intent("action_edit_online");
                successIT.putExtra("data", info);
                // Broadcasting before finish lets listeners refresh with the submitted record.
                this.owner.owner.activity.sendBroadcast(successIT);
                this.owner.owner.activity.finish();
            } else {
                this.owner.owner.activity.loadingDialog.dismiss();
                this.owner.owner.activity.showToast(R.string.server_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
