/*
 * Syncs the friend list returned by the server into the local store. When the code is below 300,
 * each objCollection entry is parsed with Gson and saved only if its id is not stored yet, and its
 * chat name is cached in nameMap. The adapter is then refreshed and the list scrolls to its last
 * row; this refresh also runs for codes of 300 or above, but a JSON error skips it.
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

class UserInfoSyncCallback extends ApiListener {
    final AtMineNotifyTask task;

    UserInfoSyncCallback(AtMineNotifyTask atMineNotifyTask) {
        this.task = atMineNotifyTask;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray friendsArray = response.getJSONArray("objCollection");
                for (int i = 0; i < friendsArray.length(); i = (i + 1)) {
                    JSONObject user = friendsArray.getJSONObject(i);
                    Gson gson = new Gson();
                    UserInfo model = gson.fromJson(user.toString(), UserInfo.class);
                    // Users already in the store are neither saved again nor re-cached.
                    if (!this.task.activity.db.hasUserInfo(model.getId())) {
                        this.task.activity.db.saveUserInfo(model);
                        // The read-back runs only when the save is confirmed, and an existing
                        // non-empty nameMap entry is never overwritten.
                        if ((this.task.activity.db.hasUserInfo(model.getId())) && (TextUtil.isEmpty(this.task.activity.nameMap.get(model.getId())))) {
                            this.task.activity.nameMap.put(model.getId(), this.task.activity.db.getUserInfo(model.getId()).getChatName());
                        }
                    }
                }
            }
            this.task.activity.adapter.notifyDataSetChanged();
            // Selecting count minus one moves the list to its last row; for example, 12 rows
            // select position 11.
            this.task.activity.mMsgListView.setSelection((this.task.activity.adapter.getCount() - 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
