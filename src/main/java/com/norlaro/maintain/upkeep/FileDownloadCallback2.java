/*
 * Tracks the upload of one file and reflects its state in the file list. onStart sets the file's
 * downStatus to 2. onLoading stores byte totals for the progress display. On a server code below
 * 300, the first returned record supplies the uuid and id; the row is marked uploaded and the file
 * is bound by id. Every failure path marks the row failed.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadCallback2 extends ApiListener {
    final UpkeepComplete activity;
    private final FileInfo fileInfo;

    FileDownloadCallback2(UpkeepComplete activity, FileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                // Only the first record is read. An empty array makes getJSONObject(0) throw, and
                // that lands in the failure marking below.
                JSONObject jsonObject = response.getJSONArray("objCollection").getJSONObject(0);
                DownloadFileInfo downloadFileInfo = new Gson().fromJson(jsonObject.toString(), DownloadFileInfo.class);
                this.fileInfo.uuid = downloadFileInfo.getUuid();
                this.fileInfo.setId(downloadFileInfo.getId());
                // Success is marked before binding, so the row shows as uploaded even while the
                // bind call is still in progress.
                this.activity.fileAdapter.markUploadSuccess(this.fileInfo, this.activity.fileListView);
                this.activity.bindFile(this.fileInfo.getId(), downloadFileInfo.getFilename());
            } else {
                this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The values are kept on the FileInfo so the adapter can work out progress, for example
        // 250 of 1000 bytes for a quarter.
        this.fileInfo.total = total;
        this.fileInfo.current = current;
        this.activity.fileAdapter.updateProgress(this.fileInfo, this.activity.fileListView);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.fileInfo.downStatus = 2;
    }
}
