/*
 * Tracks one attachment transfer for the UpkeekBreakOff screen. It sets the file's status when the
 * transfer starts and pushes byte counts to the file adapter while loading. On success it reads
 * the stored file's uuid and id from the response and binds that file to the task. An error code,
 * a parse error or a request failure marks the row failed instead.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadCallback extends ApiListener {
    final UpkeekBreakOff activity;
    private final FileInfo fileInfo;

    FileDownloadCallback(UpkeekBreakOff upkeekBreakOff, FileInfo fileInfo) {
        this.activity = upkeekBreakOff;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.fileInfo.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // total and current are kept on the FileInfo so the adapter can redraw that row's
        // progress; for example, 512 of 2048 bytes is a quarter done.
        this.fileInfo.total = total;
        this.fileInfo.current = current;
        this.activity.fileAdapter.updateProgress(this.fileInfo, this.activity.fileListView);
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
        this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A response without an error object throws, and the catch below treats it as a
            // failure.
            int code = response.getJSONObject("error").getInt("code");
            // Codes below 300 count as success. Any other code marks the row failed.
            if (code < 300) {
                // Only the first entry of objCollection is read, and Gson maps it onto
                // DownloadFileInfo.
                JSONObject fileJson = response.getJSONArray("objCollection").getJSONObject(0);
                Gson gson = new Gson();
                DownloadFileInfo downloadInfo = gson.fromJson(fileJson.toString(), DownloadFileInfo.class);
                this.fileInfo.uuid = downloadInfo.getUuid();
                this.fileInfo.setId(downloadInfo.getId());
                // The id from the server is set on the FileInfo first, so the row update and
                // bindFile both use it.
                this.activity.fileAdapter.markUploadSuccess(this.fileInfo, this.activity.fileListView);
                this.activity.bindFile(this.fileInfo.getId(), downloadInfo.getFilename());
            } else {
                this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
        }
    }
}
