/*
 * Request callback for one attachment row of the reimbursement form. onStart sets downStatus, and
 * onLoading stores progress and has the adapter redraw that row among reimburseListviews.
 * onFailure or a bad reply marks the row failed. A good reply copies the server's uuid and id into
 * the FileInfo and marks the row a success.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReimburseFileDownloadCallback extends ApiListener {
    final ApprovalReimbursementActivity activity;

    /**
     * The row this request reports on. Each callback either updates it or passes it to the
     * adapter.
     */
    private final FileInfo fileInfo;

    ReimburseFileDownloadCallback(
        ApprovalReimbursementActivity approvalReimbursementActivity,
        FileInfo fileinfo) {
        super();
        activity = approvalReimbursementActivity;
        fileInfo = fileinfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set when the request starts, before any progress arrives.
        fileInfo.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // current is the amount done of total, e.g. 51200 of 204800.
        fileInfo.total = total;
        fileInfo.current = current;
        activity.adapter.updateProgress(fileInfo, activity.reimburseListviews);
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        super.onFailure(exception, s);
        // super.onFailure runs first, and then the row is marked failed.
        activity.adapter.markUploadFailed(fileInfo, activity.reimburseListviews);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // Codes below 300 count as success. Higher codes mark the row failed.
            if (json.getJSONObject("error").getInt("code") < 300) {
                JSONArray files = json.getJSONArray("objCollection");
                // Only the first entry is used. An empty array or a missing key throws
                // JSONException, which is logged, and the row is marked failed.
                JSONObject first = files.getJSONObject(0);
                Gson gson = new Gson();
                DownloadFileInfo uploaded = gson.fromJson(
                    first.toString(), DownloadFileInfo.class);
                // The server's uuid and id are copied onto the row first, so they are already set
                // when markUploadSuccess is called.
                fileInfo.uuid = uploaded.getUuid();
                fileInfo.setId(uploaded.getId());
                activity.adapter.markUploadSuccess(fileInfo, activity.reimburseListviews);
            } else {
                activity.adapter.markUploadFailed(fileInfo, activity.reimburseListviews);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.adapter.markUploadFailed(fileInfo, activity.reimburseListviews);
        }
    }
}
