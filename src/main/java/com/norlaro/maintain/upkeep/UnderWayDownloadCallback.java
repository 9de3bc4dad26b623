/*
 * Tracks one file transfer from the under-way screen and keeps the file's row in fileListView
 * current. onStart sets the file's downStatus to 2. Each onLoading call stores the total and
 * current bytes on the FileInfo and redraws its progress. A network failure marks the row failed.
 * A good reply stores the server's uuid and id on the file, marks the row done and binds the file
 * to the task through bindFile with its id and filename.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnderWayDownloadCallback extends ApiListener {

    final IStartUpUnderWay underWay;

    private final FileInfo file;

    UnderWayDownloadCallback(IStartUpUnderWay underWay, FileInfo file) {
        this.underWay = underWay;
        this.file = file;
    }

    @Override
    public void onStart() {
        super.onStart();
        file.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        file.total = total;
        file.current = current;
        underWay.fileAdapter.updateProgress(file, underWay.fileListView);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        underWay.fileAdapter.markUploadFailed(file, underWay.fileListView);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject errorJson = json.getJSONObject("error");
            // Only an error code below 300 counts as success; other codes mark the row failed.
            // An empty objCollection throws here and marks the row failed.
            if (errorJson.getInt("code") < 300) {
                JSONArray array = json.getJSONArray("objCollection");
                JSONObject object = array.getJSONObject(0);
                Gson gson = new Gson();
                // Gson maps the first collection entry into DownloadFileInfo, which supplies the
                // uuid, id and filename.
                DownloadFileInfo downloadFileInfo = gson.fromJson(object.toString(),DownloadFileInfo.class);
                file.uuid = downloadFileInfo.getUuid();
                file.setId(downloadFileInfo.getId());
                underWay.fileAdapter.markUploadSuccess(file, underWay.fileListView);
                underWay.bindFile(file.getId(), downloadFileInfo.getFilename());
            } else {
                underWay.fileAdapter.markUploadFailed(file, underWay.fileListView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            underWay.fileAdapter.markUploadFailed(file, underWay.fileListView);
        }
    }
}
