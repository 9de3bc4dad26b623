/*
 * Tracks one attachment upload for the online form. It marks the attachment as started and copies
 * byte counts into it for the adapter's progress display. On a reply with code below 300 it stores
 * the server's id and uuid and shows success; any other outcome shows failure.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class NewOnlineAttachmentCallback extends ApiListener {

    final NewOnlineActivity activity;

    private final FileInfo attachment;

    NewOnlineAttachmentCallback(NewOnlineActivity activity, FileInfo attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onStart() {
        super.onStart();
        attachment.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long loading, boolean isUploading) {
        // The counts are copied as given, for example 2048 and 512 for a quarter done, and
        // updateProgress is called on every tick.
        attachment.total = total;
        attachment.current = loading;
        activity.adapter.updateProgress(attachment, activity.attachmentListview);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        activity.adapter.showUploadFailure(attachment, activity.attachmentListview);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObj = response.getJSONObject("error");
            int code = errorObj.getInt("code");
            if (code < 300) {
                JSONObject attachmentObj = response.getJSONArray("objCollection").getJSONObject(0);
                attachment.setId(attachmentObj.getString("id"));
                attachment.uuid = attachmentObj.getString("uuid");
                activity.adapter.showUploadSuccess(attachment, activity.attachmentListview);
            } else {
                activity.adapter.showUploadFailure(attachment, activity.attachmentListview);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.adapter.showUploadFailure(attachment, activity.attachmentListview);
        }
    }
}
