package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks one file's transfer. It writes status, progress and server ids into that FileInfo and
 * refreshes its row in leaveListviews.
 */
class LeaveFileDownloadCallback extends ApiListener {
    final ApprovalLeaveActivity activity;

    private final FileInfo fileInfo;

    LeaveFileDownloadCallback(ApprovalLeaveActivity approvalLeaveActivity,
        FileInfo fileinfo) {
        super();
        activity = approvalLeaveActivity;
        fileInfo = fileinfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Status 2 is set as the transfer begins, before any progress arrives.
        fileInfo.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // current is the part done of total, e.g. 40960 of 102400.
        fileInfo.total = total;
        fileInfo.current = current;
        activity.adapter.updateProgress(fileInfo, activity.leaveListviews);
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        super.onFailure(exception, s);
        activity.adapter.markUploadFailed(fileInfo, activity.leaveListviews);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A code below 300 counts as success. Any other code marks the row failed.
            if (json.getJSONObject("error").getInt("code") < 300) {
                JSONArray files = json.getJSONArray("objCollection");
                // Only the first entry is read. An empty array or a missing key throws
                // JSONException, which is logged, and the row is marked failed.
                JSONObject first = files.getJSONObject(0);
                Gson gson = new Gson();
                DownloadFileInfo uploaded = gson.fromJson(
                    first.toString(), DownloadFileInfo.class);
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
