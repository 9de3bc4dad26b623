/*
 * Handles the users/avatar reply requested by GroupMembersHandler. Each returned user other than
 * the current one is parsed with Gson and added to both list and saveList on the activity, and
 * then the adapter is refreshed. The loading dialog is dismissed after a failure and after a
 * reply, including one whose JSON fails to parse.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.bean.UserInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MembersCallback extends ApiListener {
    final GroupMembersHandler parentHandler;

    MembersCallback(GroupMembersHandler parentHandler) {
        super();
        this.parentHandler = parentHandler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        parentHandler.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject result) {

        try {
            JSONObject error = result.getJSONObject("error");
            int code = error.getInt("code");
            // Only a code below 300 in the error object counts as success; any other code leaves
            // both lists unchanged.
            if (code < 300) {
                JSONArray objArray = result.getJSONArray("objCollection");
                Gson gson = new Gson();
                UserInfo user;
                for (int i = 0; i < objArray.length(); i++) {
                    user = new UserInfo();
                    user = gson.fromJson(objArray.getJSONObject(i).toString(), UserInfo.class);
                    // Ids are compared with equals so the current user never appears among the
                    // members.
                    if (!user.getId().equals(CosNewOweActy.currUser.getId())) {
                        parentHandler.activity.list.add(user);
                        parentHandler.activity.saveList.add(user);
                    }
                }
                parentHandler.activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parentHandler.activity.loadingDialog.dismiss();

    }
}
