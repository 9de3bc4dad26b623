/*
 * Fills the group screen's local user store from a server user list. Each user not yet stored is
 * saved, and that user's chat name is cached in nameMap unless a name is already there. The list
 * adapter is then refreshed.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineTaskGroupUserCallback extends ApiListener {
  OnlineTaskGroupUserCallback(OnlineTaskGroupActy activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    super.onFailure(error, msg);
  }

  @Override
  public void onSuccess(final JSONObject jsondata) {
    try {
      JSONObject errorObj = jsondata.getJSONObject("error");
      final int code = errorObj.getInt("code");
      if (code < 300) {
        JSONArray datas = jsondata.getJSONArray("objCollection");

        for (int i = 0; i < datas.length(); i++) {
          JSONObject dataObj = datas.getJSONObject(i);
          UserInfo user = new Gson().fromJson(dataObj.toString(), UserInfo.class);
          // Users already in the store are skipped entirely, so neither their stored record nor
          // their nameMap entry is updated from this reply.
          if (!this.activity.userDB.hasUserInfo(user.getId())) {
            this.activity.userDB.saveUserInfo(user);
            // Rechecking the store after the save means a save that did not take leaves nameMap
            // unchanged; a non-empty cached name is never overwritten.
            if (!(this.activity.userDB.hasUserInfo(user.getId())) || !TextUtil.isEmpty(this.activity.nameMap.get(user.getId()))) {
              continue;
            }
            this.activity.nameMap.put(user.getId(), this.activity.userDB.getUserInfo(user.getId()).getChatName());
          }
        }
      }
      // This sits outside the code check, so the adapter is refreshed even when the reply carries
      // an error code.
      this.activity.adapter.notifyDataSetChanged();
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  final OnlineTaskGroupActy activity;
}
