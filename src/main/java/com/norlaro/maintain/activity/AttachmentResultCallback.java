/*
 * Handles the server reply after an attachment is bound to an online record. A code below 300
 * marks the file's adapter row as uploaded, while failures and other codes leave the row as it is.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AttachmentResultCallback extends ApiListener {

    final OnlineCompletedActivity activity;

    private final FileInfo fileInfo;

    AttachmentResultCallback(OnlineCompletedActivity acty, FileInfo info) {
        activity = acty;
        fileInfo = info;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        try {
            JSONObject error = responseObj.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                // objCollection and its first entry must both be present; if either is missing, a
                // JSONException skips the success display.
                JSONArray objs = responseObj.getJSONArray("objCollection");
                JSONObject obj = objs.getJSONObject(0);
                activity.adapter.showUploadSuccess(fileInfo, activity.attachlistview);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
