/*
 * Handles the login response for SessionManager.login. On a code below 300, it parses the first
 * objCollection entry into BaseActivity.currUser and broadcasts action_user_loginsb. It also
 * stores the avatar under "image" in default preferences, starts push work, and loads local groups
 * and conversations. Finally it asks SessionManager to fetch groups from the server and the
 * referred users. Higher codes and parse errors end with at most a stack trace.
 */
package com.norlaro.maintain.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginCallback extends ApiListener {

    final SessionManager sessionManager;
    private final Context context;

    LoginCallback(SessionManager sessionManager, Context context) {
        this.sessionManager = sessionManager;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {

        try {
            JSONObject errorInfo = json.getJSONObject("error");
            if (errorInfo.getInt("code") < 300) {
                JSONArray objAry = json.getJSONArray("objCollection");
                JSONObject jsonObject = objAry.getJSONObject(0);
                // currUser must be set here first, because the avatar write below and
                // SessionManager.saveUsers both read it.
                BaseActivity.currUser = new Gson().fromJson(jsonObject.toString(), UserInfo.class);
                Intent intent = new Intent("action_user_loginsb");
                context.sendBroadcast(intent);

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                SharedPreferences.Editor ex = prefs.edit();
                ex.putString("image", BaseActivity.currUser.getAvatar() == null ? "" : BaseActivity.currUser.getAvatar());
                ex.commit();
                PushManager.startWork(context.getApplicationContext(),
                        0,
                        "YOUR_BAIDU_PUSH_API_KEY");
                // Local groups are loaded before fetchGroupsAsync, so GroupMembersCallback can
                // look them up with getGroup.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                sessionManager.fetchGroupsAsync();
                sessionManager.requestReferredUsers();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
