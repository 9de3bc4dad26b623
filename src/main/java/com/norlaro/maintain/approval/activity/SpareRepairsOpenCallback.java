/*
 * Handles a spare collar detail reply that should open the repairs screen. It turns the reply's
 * "data" object into an AttachmentDto, stores it on the activity, and replaces the current screen
 * with RepairsActivity, which gets that DTO as an extra. Failures get only the base ApiListener
 * handling.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.approval.anew.RepairsActivity;
import com.norlaro.maintain.approval.info.AttachmentDto;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class SpareRepairsOpenCallback extends ApiListener {

    final MySpareCollarActy activity;

    SpareRepairsOpenCallback(MySpareCollarActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A reply without a "data" object throws JSONException here. attachmentDto then keeps
            // its old value, no screen opens, and only a stack trace is printed.
            JSONObject data = json.getJSONObject("data");

            com.google.gson.Gson gson = new com.google.gson.Gson();
            activity.attachmentDto = gson.fromJson(data.toString(), AttachmentDto.class);

            // 开启维修
            Intent intent = new Intent(activity, RepairsActivity.class);
            // The DTO travels under the key "attachmentDto", which RepairsActivity must read under
            // the same name.
            intent.putExtra("attachmentDto", activity.attachmentDto);
            activity.startActivity(intent);
            // finish() after startActivity removes this screen from the back stack, so going back
            // from RepairsActivity skips it.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
