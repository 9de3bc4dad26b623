/*
 * Tracks one file transfer for OnlineCompletedActivity. On start it sets the FileInfo's downStatus
 * to 2, and during the transfer it copies byte counts into the FileInfo for the adapter's progress
 * row. On a reply code below 300 it stores the returned id and uuid and asks the activity to bind
 * the file to the current online record. Transfer errors, codes of 300 or more, and unparsable
 * replies all show the adapter's upload-failure state.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AttachmentDownloadCallback extends ApiListener {

    final OnlineCompletedActivity activity;

    private final FileInfo fileInfo;

    AttachmentDownloadCallback(OnlineCompletedActivity acty, FileInfo info) {
        activity = acty;
        fileInfo = info;
    }

    @Override
    public void onStart() {
        super.onStart();
        fileInfo.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        fileInfo.total = total;
        fileInfo.current = current;
        // The counts are written into the FileInfo first so updateProgress sees the current pair,
        // for example 512 of 2048 bytes.
        activity.adapter.updateProgress(fileInfo, activity.attachlistview);
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
        activity.adapter.showUploadFailure(fileInfo, activity.attachlistview);
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        try {
            JSONObject error = responseObj.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                JSONArray objs = responseObj.getJSONArray("objCollection");
                JSONObject obj = objs.getJSONObject(0);
                // Only the first objCollection entry is read; an empty array throws JSONException
                // and ends in the failure branch.
                fileInfo.setId(obj.getString("id"));
                fileInfo.uuid = obj.getString("uuid");
                long objId = activity.onlineDdtail.getId();
                activity.bindAttachment(Long.toString(objId), fileInfo);
            } else {
                activity.adapter.showUploadFailure(fileInfo, activity.attachlistview);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            activity.adapter.showUploadFailure(fileInfo, activity.attachlistview);
        }
    }
}
