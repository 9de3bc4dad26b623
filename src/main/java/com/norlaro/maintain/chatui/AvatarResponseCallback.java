/*
 * Answers the users/avatar request of AvatarFetchTask. With an error code below 300 it saves each
 * returned user missing from the work-notice db, then redraws the list and scrolls to its last
 * row.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarResponseCallback extends ApiListener {
    /**
     * Used only to reach the task's activity.
     */
    final AvatarFetchTask outer;

    AvatarResponseCallback(AvatarFetchTask avatarFetchTask) {
        this.outer = avatarFetchTask;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray users = response.getJSONArray("objCollection");
                for (int i = 0; i < users.length(); i++) {
                    UserInfo userInfo = new Gson().fromJson(users.getJSONObject(i).toString(), UserInfo.class);
                    if (!this.outer.activity.db.hasUserInfo(userInfo.getId())) {
                        this.outer.activity.db.saveUserInfo(userInfo);
                    }
                }
            }
            // Reached for every parsed reply, even one with a code of 300 or more. A missing error
            // or objCollection key throws before this and leaves the list untouched.
            this.outer.activity.adapter.notifyDataSetChanged();
            this.outer.activity.listView.setSelection(this.outer.activity.adapter.getCount() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
