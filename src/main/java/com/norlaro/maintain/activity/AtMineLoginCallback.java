/*
 * Handles the reply to a user lookup made from the message screen. An error code below 300, for
 * example 200, turns the first entry of objCollection into the shared current user and opens the
 * at-mine screen. Any other code, such as 401, starts the login screen as a fresh task instead.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.AtMineActivity;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class AtMineLoginCallback extends ApiListener {
    final MessageFragment fragment;

    AtMineLoginCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                Gson gson = new Gson();
                // Only entry 0 is read. An empty objCollection throws JSONException, which the
                // catch below prints, so neither screen opens.
                BaseActivity.currUser = gson.fromJson(response.getJSONArray("objCollection").getJSONObject(0).toString(), UserInfo.class);

                Intent intent = new Intent(fragment.activity, AtMineActivity.class);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
                // NEW_TASK with CLEAR_TASK removes the existing back stack, so the login screen
                // starts on its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
