/*
 * Runs on the UI thread once a chat group exists. It stores the group id in the activity's task
 * record and sends that whole record as JSON in a PUT to weibao/realtime. It then sends the
 * group-creation command message.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CreateGroupRunnable implements Runnable {
  private final EMGroup group;

  CreateGroupRunnable(GroupCreateCallback callback, EMGroup chatgroup) {
    this.holder = callback;
    this.group = chatgroup;
  }

  @Override
  public void run() {
    ApiClient client = new ApiClient(new OpenGroupChatCallback(this, this.group));
    Map<String, Object> params = new HashMap<>();
    this.holder.activity.onlineDdtail.setGroupId(this.group.getGroupId());
    // The record is serialised after setGroupId, so the new id is in the JSON. If the JSON cannot
    // be reparsed, the PUT goes out without the json parameter.
    String jsonarr = new Gson().toJson(this.holder.activity.onlineDdtail);
    try {
      params.put("json", new JSONObject(jsonarr));
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    client.put("weibao/realtime", params);

    this.holder.activity.sendCreateGroupCmdMessage(this.group);
  }

  final GroupCreateCallback holder;
}
