/*
 * Handles a user-info response for the conversation screen. On a code below 300 it passes the
 * objCollection array to activity.saveUserInfos, then redraws the list if the adapter exists.
 * Network failures are ignored, and a malformed response is only printed.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends ApiListener {
    final ConversationActivity activity;
    UserInfoCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("error");
            int code = jsonObject.getInt("code");
            if(code < 300){
                JSONArray array = response.getJSONArray("objCollection");
                activity.saveUserInfos(array);
                // The null check means a response that arrives before the adapter exists is still
                // saved, just without a redraw.
                if(activity.adapter != null){
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
