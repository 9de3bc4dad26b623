/*
 * Handles the server reply to saving a new log. On a code below 300 it parses the first
 * objCollection entry into the activity's mylog, binds its files, broadcasts the log and returns
 * to LogActivity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 新建日志的点击保存上传时的回调类
 */
class NewLogSaveCallback extends ApiListener {

    final NewLogActivity activity;

    private final String extra;

    NewLogSaveCallback(NewLogActivity activity, String extra) {
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObj = response.getJSONObject("error");
            if (errorObj.getInt("code") < 300) {
                // Only the first element of objCollection is read; an empty array throws and ends
                // in the catch below.
                JSONObject logObj = response.getJSONArray("objCollection").getJSONObject(0);
                Gson gson = new Gson();
                // mylog is replaced with the server's copy before the broadcast sends it.
                activity.mylog = gson.fromJson(logObj.toString(), MyLog.class);
                activity.bindFile();
                Intent intent = new Intent("action_newlog_back_back");
                intent.putExtra("data", activity.mylog);
                activity.sendBroadcast(intent);
                Intent intent2 = new Intent(activity, LogActivity.class);
                // If LogActivity is already in the task, CLEAR_TOP reuses it and closes the
                // activities above it, this one included.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("data", extra);
                activity.startActivity(intent2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
