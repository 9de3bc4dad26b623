/*
 * Handles a reply holding a list of user records for the chat adapter. Each parsed record not yet
 * in userCache is saved. If the cache then has it and no nickname is set for that id, its chat
 * name goes into nickNames. The list is redrawn afterwards.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取用户详情回调
class UserInfoLoadCallback extends ApiListener {

    final ChatMessageAdapter adapter;

    UserInfoLoadCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                for (int i = 0; i < objCollection.length(); i++) {
                    JSONObject jsonObject = objCollection.getJSONObject(i);
                    UserInfo userInfo = new Gson().fromJson(jsonObject.toString(), UserInfo.class);
                    // Users already cached are skipped, so this reply does not replace their
                    // cached info or nickname.
                    if (!adapter.userCache.hasUserInfo(userInfo.getId())) {
                        adapter.userCache.saveUserInfo(userInfo);
                        //更新昵称
                        if (adapter.userCache.hasUserInfo(userInfo.getId())) {
                            if (TextUtil.isEmpty(adapter.nickNames.get(userInfo.getId()))) {
                                adapter.nickNames.put(userInfo.getId(), adapter.userCache.getUserInfo(userInfo.getId()).getChatName());
                            }
                        }
                    }
                }
            }
            // Runs for any reply whose code parses, even 300 or above; a JSONException skips it.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
