/*
 * Tracks one attachment upload on the new maintenance form. It writes progress and outcome onto
 * the shared FileInfo, and the file adapter redraws that row in the file list. The calls run in
 * order: start, any number of progress updates, then failure or success. A row is marked failed on
 * a network failure, a JSON error or a server error code.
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

/**
 * 附件上传回调，更新进度及上传结果
 */
class NewUpKeepFileDownloadCallback extends ApiListener {

    final NewUpKeep activity;
    private final FileInfo file;

    NewUpKeepFileDownloadCallback(NewUpKeep activity, FileInfo file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status becomes 2 as soon as the transfer starts, before any progress arrives.
        file.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        file.total = total;
        file.current = current;
        // The file is updated with the new byte counts before the adapter is asked to redraw its
        // progress.
        activity.fileAdapter.updateProgress(file, activity.fileListView);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        activity.fileAdapter.markUploadFailed(file, activity.fileListView);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // Success depends on error.code being below 300, not only on the HTTP callback. A code
            // of 300 or more marks the row failed.
            JSONObject object = jsonObject.getJSONObject("error");
            int status = object.getInt("code");
            if (status < 300) {
                JSONArray array = jsonObject.getJSONArray("objCollection");
                // Only the first entry of objCollection is used. An empty or missing array throws
                // JSONException, which lands in the catch and marks the row failed.
                JSONObject obj = array.getJSONObject(0);
                DownloadFileInfo fileInfo = new Gson().fromJson(obj.toString(), DownloadFileInfo.class);
                // The uuid and id returned by the server are copied onto the local file before the
                // row is shown as uploaded.
                file.uuid = fileInfo.getUuid();
                file.setId(fileInfo.getId());
                activity.fileAdapter.markUploadSuccess(file, activity.fileListView);
            } else {
                activity.fileAdapter.markUploadFailed(file, activity.fileListView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.fileAdapter.markUploadFailed(file, activity.fileListView);
        }
    }
}
