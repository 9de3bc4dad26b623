/*
 * Handles group results for OnlineCompletedActivity. Message 18 stores the new group's id on the
 * online record and PUTs the record as JSON to weibao/realtime, and OnlineGroupCallback handles
 * the reply. Message 19 reports a connection failure and closes the loading dialog. Message 20
 * opens the group's chat session and finishes the activity, and any other what value is ignored.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Handler;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OnlineCompletedHandler extends Handler {

    final OnlineCompletedActivity activity;

    OnlineCompletedHandler(OnlineCompletedActivity acty) {
        activity = acty;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 18:
                // msg.obj must be an EMGroup for cases 18 and 20, or the cast throws
                // ClassCastException.
                EMGroup onlieGroup = (EMGroup) msg.obj;
                ApiClient aClient = new ApiClient(new OnlineGroupCallback(this, onlieGroup));
                Map<String, Object> map = new HashMap<String, Object>();
                activity.onlineDdtail.setGroupId(onlieGroup.getGroupId());
                Gson gson = new Gson();
                String groupJson = gson.toJson(activity.onlineDdtail);
                // If the Gson output cannot be reparsed, the map has no json entry but the PUT is
                // still sent.
                try {
                    JSONObject jsonObj = new JSONObject(groupJson);
                    map.put("json", jsonObj);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                aClient.put("weibao/realtime", map);
                break;
            case 19:
                activity.showToast(R.string.connection_failure);
                activity.loadingDialog.dismiss();
                break;
            case 20:
                EMGroup enterGroup = (EMGroup) msg.obj;
                Intent intent = new Intent(activity, SessionActivity.class);
                intent.putExtra("groupId", enterGroup.getGroupId());
                intent.putExtra("name", enterGroup.getGroupName());
                // chatType 2 is the same value OnlineGroupCallback passes to SessionActivity.
                intent.putExtra("chatType", 2);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }

}
