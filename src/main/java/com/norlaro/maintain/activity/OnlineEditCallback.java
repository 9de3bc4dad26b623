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

/**
 * Handles the save reply for an online record. On a code below 300 it parses the updated record,
 * broadcasts it under "action_edit_online" with the "data" extra, shows a success toast and closes
 * the activity. Higher codes and JSON errors do nothing visible.
 */
class OnlineEditCallback extends ApiListener {
    final OnlineEditActivity activity;
    
    OnlineEditCallback(OnlineEditActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                // Only element 0 is used; an empty array throws JSONException and the screen stays
                // open.
                OnlineInfo updateOnline = new Gson().fromJson(objCollection.get(0).toString(), OnlineInfo.class);
                Intent successIT = new Intent("action_edit_online");
                successIT.putExtra("data", updateOnline);
                // The broadcast is sent before finish, so receivers get the updated record while
                // this activity still exists.
                activity.sendBroadcast(successIT);
                activity.showToast(R.string.operate_success);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
