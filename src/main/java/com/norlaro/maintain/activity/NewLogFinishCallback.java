/*
 * Server reply handler for finishing a new log. When error.code is below 300 it shows a success
 * toast, broadcasts the activity's mylog under new_log and closes the activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class NewLogFinishCallback extends ApiListener {

    final NewLogActivity activity;

    NewLogFinishCallback(NewLogActivity activity) {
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
            // Codes 300 and above, or a missing field, leave the activity open with no message.
            if (errorObj.getInt("code") < 300) {
                activity.showToast("新建日志成功");
                activity.finish();
                Intent intent = new Intent("new_log");
                intent.putExtra("data", activity.mylog);
                activity.sendBroadcast(intent);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
