/*
 * Marks one attachment as uploaded when the server confirms it. A code below 300 leads to the
 * adapter's success display for that FileInfo. Failures use the base ApiListener handling.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class FileRefreshCallback extends ApiListener {
    final OnlineEditActivity activity;
    private final FileInfo fileInfo;
    
    FileRefreshCallback(OnlineEditActivity acty, FileInfo fInfo) {
        this.activity = acty;
        this.fileInfo = fInfo;
    }
    
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                // Reading element 0 throws JSONException on an empty array, so an empty reply
                // skips the success display below.
                response.getJSONArray("objCollection").getJSONObject(0);
                this.activity.adapter.showUploadSuccess(this.fileInfo, this.activity.attachmentListview);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
