/*
 * Tracks one file transfer for LeaveActivity through the ApiListener callbacks and writes its
 * state into the given FileInfo: a status on start, byte counts while loading, and the server's
 * uuid and id on success. Each change is passed to the adapter together with leaveListviews, so
 * the matching row shows progress, success or failure.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeaveDownloadCallback extends ApiListener {

    private final FileInfo fileInfo;
    final LeaveActivity activity;

    LeaveDownloadCallback(LeaveActivity leaveActivity, FileInfo info) {
        activity = leaveActivity;
        fileInfo = info;
    }
    @Override public void onStart() {
        super.onStart();
        // downStatus is set to 2 once the request starts.
        fileInfo.downStatus = 2;
    }
    @Override public void onLoading(long total, long current, boolean isUploading) {
        fileInfo.total = total;
        fileInfo.current = current;
        // updateProgress receives the FileInfo already holding the latest total and current.
        activity.adapter.updateProgress(fileInfo, activity.leaveListviews);
    }
    @Override public void onFailure(HttpException exception, String s) {
        super.onFailure(exception, s);
        activity.adapter.markUploadFailed(fileInfo, activity.leaveListviews);
    }
    /**
     * The reply must hold error.code and an objCollection array; a missing key throws
     * JSONException and the row is marked failed.
     */
    @Override public void onSuccess(JSONObject json) {
        try {
            JSONObject error = json.getJSONObject("error");
            int i = error.getInt("code");
            // Only codes below 300 count as success. Any other code marks the row failed.
            if (i < 300) {
                JSONArray files = json.getJSONArray("objCollection");
                // Only the first element of objCollection is used. An empty array throws
                // JSONException, which is printed, and the row is marked failed.
                JSONObject first = files.getJSONObject(0);
                // Gson maps the first element into DownloadFileInfo; only its uuid and id are
                // copied into fileInfo.
                DownloadFileInfo uploaded = new Gson()
                        .fromJson(first.toString(), DownloadFileInfo.class);
                fileInfo.uuid = uploaded.getUuid();
                fileInfo.setId(uploaded.getId());
                activity.adapter.markUploadSuccess(fileInfo, activity.leaveListviews);
            } else {
                activity.adapter.markUploadFailed(fileInfo, activity.leaveListviews);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.adapter.markUploadFailed(fileInfo, activity.leaveListviews);
        }
    }
}
