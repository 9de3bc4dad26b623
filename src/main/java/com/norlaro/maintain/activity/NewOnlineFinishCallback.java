/*
 * Handles the server reply to finishing an online record. On a code below 300 it parses the first
 * objCollection element into an OnlineInfo and broadcasts it under action_new_online. It then
 * shows a success toast and closes the activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewOnlineFinishCallback extends ApiListener {

    final NewOnlineActivity activity;

    NewOnlineFinishCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObj = response.getJSONObject("error");
            int code = errorObj.getInt("code");
            // Codes 300 and above leave the activity open with no message.
            if (code < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                Gson gson = new Gson();
                // array.get(0).toString() gives the element's JSON text for Gson; an empty array
                // throws JSONException, which is only logged.
                OnlineInfo Info = gson.fromJson(array.get(0).toString(), OnlineInfo.class);
                Intent intent = new Intent("action_new_online");
                intent.putExtra("data", Info);
                activity.sendBroadcast(intent);
                activity.showToast(R.string.operate_success);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
