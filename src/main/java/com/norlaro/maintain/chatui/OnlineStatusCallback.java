/*
 * Handles the /realtime/{id} reply for a tapped instant-work message. When the error code is below
 * 300, it reads the first item of objCollection and opens the underway screen if the current user
 * is its creator, the receiver's underway screen otherwise, or the completed screen for any status
 * other than "1". Each screen gets subjectId as a long under "data".
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.activity.OnlineCompletedActivity;
import com.norlaro.maintain.activity.OnlineReceUnderwayActy;
import com.norlaro.maintain.activity.OnlineUnderwayActivity;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineStatusCallback extends ApiListener {
    private final String subjectId;
    final MessageItemClickListener outer;

    OnlineStatusCallback(MessageItemClickListener messageItemClickListener, String subjectId) {
        outer = messageItemClickListener;
        this.subjectId = subjectId;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // A code of 300 or above opens nothing, so the tap has no visible effect.
            if (jsonObject.getJSONObject("error").getInt("code") < 300) {
                JSONArray array = jsonObject.getJSONArray("objCollection");
                // Only the first element is used; an empty array throws JSONException, which is
                // printed.
                jsonObject = array.getJSONObject(0);
                if ("1".equals(jsonObject.getString("status"))) {
                    // Ownership here comes from the server's creator field. The flag-3 path in
                    // MessageItemClickListener compares against the message's owner attribute
                    // instead.
                    if (WorkNoticeActy.currUser.getId().equals(jsonObject.getString("creator"))) {
                        Intent intent = new Intent(outer.activity, OnlineUnderwayActivity.class);
                        // subjectId comes from the tapped message, not the reply, and a
                        // non-numeric value throws NumberFormatException, which this catch does
                        // not cover.
                        intent.putExtra("data", Long.parseLong(subjectId));
                        outer.activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(outer.activity, OnlineReceUnderwayActy.class);
                        intent.putExtra("data", Long.parseLong(subjectId));
                        outer.activity.startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(outer.activity, OnlineCompletedActivity.class);
                    intent.putExtra("data", Long.parseLong(subjectId));
                    outer.activity.startActivity(intent);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
