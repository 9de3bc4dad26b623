/*
 * Handles the work/plans/{id} reply for a tapped schedule message. Error code 404 shows a toast
 * saying the schedule was deleted, and returns. Any other code opens ScheduleDetilsActivity with
 * the id as a long and a status flag derived from the message's createTime.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.activity.ScheduleDetilsActivity;
import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ScheduleStatusCallback extends ApiListener {
    private final EMMessage message;
    private final String id;
    final MessageItemClickListener outer;

    ScheduleStatusCallback(MessageItemClickListener messageItemClickListener, String id, EMMessage message) {
        outer = messageItemClickListener;
        this.id = id;
        this.message = message;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {

            int code = jsonObject.getJSONObject("error").getInt("code");
            if (code == 404) {
                outer.activity.showToast("日程已删除");
                return;
            }
            Intent intent = new Intent(outer.activity, ScheduleDetilsActivity.class);
            intent.putExtra("data", Long.parseLong(id));
            // The status extra is 1 when WorkNoticeActy.getScheduleTime returns false for the
            // createTime attribute, and 0 when it returns true.
            intent.putExtra("status", !WorkNoticeActy.getScheduleTime(message.getStringAttribute("createTime")) ? 1 : 0);
            outer.activity.startActivity(intent);

        } catch (Exception e) {
            // Catching Exception covers a missing error object, EaseMobException from the
            // attribute read and NumberFormatException from the id; each is printed and no screen
            // opens.
            e.printStackTrace();
        }
    }
}
