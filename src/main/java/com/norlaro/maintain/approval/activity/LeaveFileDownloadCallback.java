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

    LeaveFileDownloadCallback(ApprovalLeaveActivity approvalleaveactivity,
        FileInfo fileinfo) {
        super();
        activity = approvalleaveactivity;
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
    public void onSuccess(JSONObject jsonobject) {
        try {
            // A code below 300 counts as success. Any other code marks the row failed.
            if (jsonobject.getJSONObject("error").getInt("code") < 300) {
                JSONArray jsonarray = jsonobject.getJSONArray("objCollection");
                // Only the first entry is read. An empty array or a missing key throws
                // JSONException, which is logged, and the row is marked failed.
                JSONObject jsonobject1 = jsonarray.getJSONObject(0);
                Gson gson = new Gson();
                DownloadFileInfo downloadfileinfo = gson.fromJson(
                    jsonobject1.toString(), DownloadFileInfo.class);
                fileInfo.uuid = downloadfileinfo.getUuid();
                fileInfo.setId(downloadfileinfo.getId());
                activity.adapter.markUploadSuccess(fileInfo, activity.leaveListviews);
            } else {
                activity.adapter.markUploadFailed(fileInfo, activity.leaveListviews);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            activity.adapter.markUploadFailed(fileInfo, activity.leaveListviews);
        }
    }
}
