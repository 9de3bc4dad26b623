/*
 * Tracks one attachment transfer for the list in LogDetilsActivity. It marks the FileInfo as in
 * progress on start and pushes byte progress to the adapter. On a reply below code 300, it binds
 * the returned DownloadFileInfo and stores its uuid before showing success. HTTP failures, other
 * codes and JSON parse errors all show the row as failed.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogFileDownloadCallback extends ApiListener{
    private final FileInfo fileInfo;
    final LogDetilsActivity logDetailsActivity;
    LogFileDownloadCallback(LogDetilsActivity logDetailsActivity,FileInfo info){
        this.logDetailsActivity = logDetailsActivity;
        fileInfo = info;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Status 2 is written on the shared FileInfo as soon as the request starts, before any
        // progress arrives.
        fileInfo.downStatus = 2;
    }
    
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // total and current are stored before updateProgress, so that call sees the latest counts,
        // e.g. 40960 of 102400 bytes.
        fileInfo.total = total;
        fileInfo.current = current;
        logDetailsActivity.adapter.updateProgress(fileInfo,logDetailsActivity.listView);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // super runs first, then the row is switched to its failure state.
        super.onFailure(error, msg);
        logDetailsActivity.adapter.showUploadFailure(fileInfo,logDetailsActivity.listView);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                
                // Only the first object is used. An empty array throws, and the catch below then
                // shows the row as failed.
                JSONObject json = array.getJSONObject(0);
                
                Gson gson = new Gson();
                
                // The parsed record is also kept on the activity as downloadFileInfo, replacing
                // any earlier one.
                logDetailsActivity.downloadFileInfo = gson.fromJson(json.toString(), DownloadFileInfo.class);
                
                logDetailsActivity.bindFile(logDetailsActivity.downloadFileInfo);
                // uuid is taken from the server record after bindFile. A code of 300 or above
                // shows the row as failed.
                fileInfo.uuid = logDetailsActivity.downloadFileInfo.getUuid();
                logDetailsActivity.adapter.showUploadSuccess(fileInfo,logDetailsActivity.listView);
            } else {
                logDetailsActivity.adapter.showUploadFailure(fileInfo,logDetailsActivity.listView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logDetailsActivity.adapter.showUploadFailure(fileInfo,logDetailsActivity.listView);
        }
    }
}
