/*
 * Handles the save reply for an online record. For a public record the next step is publicOnline.
 * Otherwise it broadcasts the returned record under "action_edit_online", shows a success toast
 * and closes the screen. A code of 300 or more shows a server error toast.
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

class PublicOnlineCallback extends ApiListener {
    final OnlineEditActivity activity;
    
    PublicOnlineCallback(OnlineEditActivity acty) {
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
                // isPublic is read when the reply arrives, not when the request was sent.
                if (activity.isPublic) {
                    activity.publicOnline();
                } else {
                    // Parsed only on the non-public path; an empty array throws JSONException and
                    // the screen stays open.
                    OnlineInfo updateOnline = new Gson().fromJson(objCollection.get(0).toString(), OnlineInfo.class);
                    Intent successIT = new Intent("action_edit_online");
                    successIT.putExtra("data", updateOnline);
                    // The broadcast goes out before finish, so listeners receive the updated
                    // record first.
                    activity.sendBroadcast(successIT);
                    activity.showToast(R.string.operate_success);
                    activity.finish();
                }
            } else {
                // Only a toast is shown; the activity stays open.
                activity.showToast(R.string.server_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
