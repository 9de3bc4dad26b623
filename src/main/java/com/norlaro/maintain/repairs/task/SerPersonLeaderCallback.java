/*
 * Network callback for the leader-change request. A failure goes to ApiListener's default
 * handling. Any success, whatever the response body holds, returns RESULT_OK with an empty intent
 * and finishes the activity.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class SerPersonLeaderCallback extends ApiListener {

    final SerPersonActy activity;

    SerPersonLeaderCallback(SerPersonActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject t) {
        Intent intent = new Intent();
        activity.setResult(activity.RESULT_OK, intent);

        activity.finish();
    }
}
