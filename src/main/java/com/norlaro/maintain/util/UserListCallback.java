/*
 * Receives the referred-users response and, on a code below 300, passes objCollection to
 * SessionManager.saveUsers. Failures are ignored and JSON errors only print a stack trace, so in
 * those cases saveUsers is never called.
 */
package com.norlaro.maintain.util;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback extends ApiListener {

    final SessionManager sessionManager;

    UserListCallback(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject errorInfo = json.getJSONObject("error");
            if (errorInfo.getInt("code") < 300) {
                JSONArray users = json.getJSONArray("objCollection");
                sessionManager.saveUsers(users);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
