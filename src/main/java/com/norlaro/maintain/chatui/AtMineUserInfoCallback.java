/*
 * Stores users from a JSON reply for the at-mine screen. When the error code is below 300, it
 * saves each user missing from the activity's db and fills an empty nameMap entry from the stored
 * record. It then calls updataView.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AtMineUserInfoCallback extends ApiListener {
    final AtMineActivity activity;

    AtMineUserInfoCallback(AtMineActivity atMineActivity) {
        this.activity = atMineActivity;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A code of 300 or more skips storing but still calls updataView. A missing error or
            // objCollection key throws first, so updataView is skipped too.
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray users = response.getJSONArray("objCollection");
                for (int i = 0; i < users.length(); i++) {
                    UserInfo userInfo = new Gson().fromJson(users.getJSONObject(i).toString(), UserInfo.class);
                    if (!this.activity.db.hasUserInfo(userInfo.getId())) {
                        this.activity.db.saveUserInfo(userInfo);
                        // Re-checking after the save means the name is taken only from a record
                        // that was actually stored. Users already in the db never touch nameMap
                        // here.
                        if (this.activity.db.hasUserInfo(userInfo.getId()) && TextUtil.isEmpty(this.activity.nameMap.get(userInfo.getId()))) {
                            this.activity.nameMap.put(userInfo.getId(), this.activity.db.getUserInfo(userInfo.getId()).getChatName());
                        }
                    }
                }
            }
            this.activity.updataView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
