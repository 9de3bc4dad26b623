/*
 * Tracks one attachment upload for the online edit screen. It writes progress into the shared
 * FileInfo and asks the activity's adapter to redraw that row. On success it stores the server id
 * and uuid and binds the file to the current online record. Transport errors, error codes and
 * malformed replies all end in the adapter's upload-failure display.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttachmentUploadHandler extends ApiListener {
    final OnlineEditActivity activity;
    /**
     * The same FileInfo object the adapter shows, so changes made here show up in the list row.
     */
    private final FileInfo fileInfo;
    
    AttachmentUploadHandler(OnlineEditActivity acty, FileInfo fileInfo) {
        this.activity = acty;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // downStatus is set to 2 when the request starts, before any progress arrives.
        this.fileInfo.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        this.fileInfo.total = total;
        this.fileInfo.current = current;
        // Byte counts are stored before the adapter is asked to redraw this file's row in
        // attachmentListview.
        this.activity.adapter.updateProgress(this.fileInfo, this.activity.attachmentListview);
    } 

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        this.activity.adapter.showUploadFailure(this.fileInfo, this.activity.attachmentListview);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                JSONObject info = objCollection.getJSONObject(0);
                // id and uuid must both be stored before bindAttachment, which is passed this
                // FileInfo.
                this.fileInfo.setId(info.getString("id"));
                this.fileInfo.uuid = info.getString("uuid");
                
                // Links the uploaded file to the online record, using its numeric id turned into a
                // string.
                this.activity.bindAttachment(Long.toString(this.activity.onlineInfo.getId()), this.fileInfo);
            } else {
                this.activity.adapter.showUploadFailure(this.fileInfo, this.activity.attachmentListview);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.adapter.showUploadFailure(this.fileInfo, this.activity.attachmentListview);
        }
    }
}
