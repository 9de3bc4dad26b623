/*
 * Tracks the upload of one FileInfo and reflects it in that file's row. onStart sets downStatus to
 * 2, and onLoading records total and current bytes and redraws the progress. onSuccess either
 * marks the row failed or copies the server's uuid and id onto the FileInfo, marks it uploaded and
 * binds it through the activity. An HTTP failure also marks the row failed.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadCallback3
extends ApiListener {
    final UpkeepToConfirm activity;
    private final FileInfo fileInfo;

    FileDownloadCallback3(UpkeepToConfirm upkeepToConfirm, FileInfo fileInfo) {
        this.activity = upkeepToConfirm;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
        this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        this.fileInfo.total = total;
        this.fileInfo.current = current;
        this.activity.fileAdapter.updateProgress(this.fileInfo, this.activity.fileListView);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.fileInfo.downStatus = 2;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // An error code of 300 or more marks the row failed.
            if (object.getJSONObject("error").getInt("code") >= 300) {
                this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
                return;
            }
            // Only the first element of objCollection is read; an empty array throws
            // JSONException, which marks the row failed.
            JSONObject fileObject = object.getJSONArray("objCollection").getJSONObject(0);
            DownloadFileInfo downloadFileInfo = new Gson().fromJson(fileObject.toString(), DownloadFileInfo.class);
            this.fileInfo.uuid = downloadFileInfo.getUuid();
            // The id is set before bindFile, which receives it through getId().
            this.fileInfo.setId(downloadFileInfo.getId());
            this.activity.fileAdapter.markUploadSuccess(this.fileInfo, this.activity.fileListView);
            this.activity.bindFile(this.fileInfo.getId(), downloadFileInfo.getFilename());
            return;
        }
        catch (JSONException jsonException) {
            // A parse error is logged and marks the row failed.
            jsonException.printStackTrace();
            this.activity.fileAdapter.markUploadFailed(this.fileInfo, this.activity.fileListView);
            return;
        }
    }
}
