/*
 * Handles a spare collar detail reply. It turns the reply's "data" object into an AttachmentDto,
 * stores it on the activity, and calls bindView so the screen shows it. Failures get only the base
 * ApiListener handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.approval.info.AttachmentDto;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class SpareDetailCallback extends ApiListener {

    final MySpareCollarActy activity;

    SpareDetailCallback(MySpareCollarActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A missing "data" object throws JSONException. attachmentDto and the bound views then
            // stay as they were.
            JSONObject data = json.getJSONObject("data");

            com.google.gson.Gson gson = new com.google.gson.Gson();
            activity.attachmentDto = gson.fromJson(data.toString(), AttachmentDto.class);

            // 申领内容
            activity.bindView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
