/*
 * After a successful save, parses the returned log and broadcasts it under "data" with action
 * edit_mylog. It then shows a success toast and closes the editor. A code of 300 or more, or any
 * exception, leaves the editor open with no message.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

class EditLogSaveCallback extends ApiListener {
    final EditLogActivity activity;

    EditLogSaveCallback(EditLogActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject error = result.getJSONObject("error");
            if (error.getInt("code") < 300) {
                JSONArray arr = result.getJSONArray("objCollection");
                JSONObject item = arr.getJSONObject(0);
                Gson gson = new Gson();
                MyLog itemInfo = gson.fromJson(item.toString(),
                        MyLog.class);
                Intent intent = new Intent("edit_mylog");
                intent.putExtra("data", itemInfo);
                activity.sendBroadcast(intent);
                activity.showToast("修改日志成功");
                // finish comes last, so the broadcast and toast have already been issued.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
