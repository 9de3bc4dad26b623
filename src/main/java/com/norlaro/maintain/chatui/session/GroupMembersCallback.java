/*
 * Receives the avatar lookup for the group's members, parses each returned user into the
 * activity's groupMembers list, and opens ChooseAtActy with that list, awaiting a result under
 * request code 25.
 */
package com.norlaro.maintain.chatui.session;

import android.content.Intent;

import com.norlaro.maintain.activity.ChooseAtActy;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupMembersCallback extends ApiListener {

    final SessionMessageHandler handler;

    GroupMembersCallback(SessionMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // The list is emptied first, so repeated at-sign presses do not pile up duplicates; if
            // parsing then fails, the list stays empty or partly filled.
            handler.activity.groupMembers.clear();
            // Only responses whose error code is below 300 fill the list and open the chooser; any
            // other code leaves the list empty.
            if (json.getJSONObject("error").getInt("code") < 300) {
                JSONArray jArray = json.getJSONArray("objCollection");
                for (int i = 0; i < jArray.length(); i++) {
                    UserInfo userInfoBean = new Gson().fromJson(jArray.getJSONObject(i).toString(), UserInfo.class);
                    handler.activity.groupMembers.add(userInfoBean);
                }
                Intent intent = new Intent(handler.activity, ChooseAtActy.class);
                intent.putExtra("isGroup", true);
                intent.putExtra("groupMem", handler.activity.groupMembers);
                handler.activity.startActivityForResult(intent, 25);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
