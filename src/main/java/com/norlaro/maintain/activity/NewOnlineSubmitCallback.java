/*
 * Handles the server reply to submitting an online record. On a code below 300 it binds uploaded
 * attachments to the new id and parses the record, then takes one of two paths by isPublic. Other
 * codes show a server-error toast.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class NewOnlineSubmitCallback extends ApiListener {

    final NewOnlineActivity activity;

    NewOnlineSubmitCallback(NewOnlineActivity activity) {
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
            if (code < 300) {
                JSONObject object = response.getJSONArray("objCollection").getJSONObject(0);
                String onlineId = object.getString("id");
                // Binding is attempted only when the adapter has rows and the first entry's id
                // passes the TextUtil.isEmpty check.
                if (activity.adapter.getCount() > 0) {
                    if (!TextUtil.isEmpty(activity.mListData.get(0).getId())) {
                        activity.bindAttachment(onlineId);
                    }
                }
                Gson gson = new Gson();
                OnlineInfo info = gson.fromJson(object.toString(), OnlineInfo.class);
                // Public path: it calls publicOnline with the new id and returns to OnlineActivity
                // with "1". This activity is not finished here and no broadcast is sent.
                if (activity.isPublic) {
                    activity.publicOnline(info.getId());
                    Intent intent = new Intent(activity, OnlineActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("data", "1");
                    activity.startActivity(intent);
                } else {
                    // Private path: it broadcasts the record under action_new_online, shows a
                    // success toast and returns to OnlineActivity with "0" before finishing.
                    Intent intent = new Intent("action_new_online");
                    intent.putExtra("data", info);
                    activity.sendBroadcast(intent);
                    activity.showToast(R.string.operate_success);
                    Intent intent2 = new Intent(activity, OnlineActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.putExtra("data", "0");
                    activity.startActivity(intent2);
                    activity.finish();
                }
            } else {
                activity.showToast(R.string.server_error);
            }
        } catch (JSONException e) {
            // A malformed reply, such as an empty objCollection, is only logged and no toast is
            // shown.
            e.printStackTrace();
        }

    }
}
