/*
 * Handles the reply to a backup details request. On success it turns the reply's "data" object
 * into an AttachmentDto with Gson and stores it on the owning BackupDetailsActivity. It then asks
 * that activity to bind its views. Failures go to the default ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.approval.info.AttachmentDto;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class BackupDetailsCallback extends ApiListener {
    final BackupDetailsActivity activity;

    BackupDetailsCallback(BackupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            // If "data" is missing or is not an object, a JSONException is printed, attachmentDto
            // stays as it was and bindView is not called.
            JSONObject data = result.getJSONObject("data");
            Gson gson = new Gson();
            activity.attachmentDto = gson.fromJson(data.toString(), AttachmentDto.class);
            System.out.println(data.toString());
            // bindView runs only after the field is assigned, so it can read the new
            // attachmentDto.
            activity.bindView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
