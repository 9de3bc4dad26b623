/*
 * Handles the response to the log update. With no users selected, it behaves like
 * EditLogSaveCallback: it broadcasts edit_mylog with the returned log, shows a toast and closes
 * the editor. With users selected, it calls shareRequest instead and the editor stays open. Codes
 * of 300 or more and exceptions are only printed.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class EditLogShareCallback extends ApiListener {
    final EditLogActivity activity;

    EditLogShareCallback(EditLogActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject error = result.getJSONObject("error");
            if (error.getInt("code") < 300) {
                // A null list and an empty list both count as no recipients.
                if (activity.selectUsers == null || activity.selectUsers.isEmpty()) {
                    JSONArray arr = result.getJSONArray("objCollection");
                    JSONObject item = arr.getJSONObject(0);
                    Gson gson = new Gson();
                    MyLog itemInfo = gson.fromJson(item.toString(),
                            MyLog.class);
                    Intent intent = new Intent("edit_mylog");
                    intent.putExtra("data", itemInfo);
                    activity.sendBroadcast(intent);
                    activity.showToast("修改日志成功");
                    activity.finish();
                } else {
                    // This branch does not parse the returned log.
                    activity.shareRequest();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
