/*
 * Drives one attachment upload on the repairs consuming screen through its network callbacks,
 * mirroring each stage into its FileInfo and the repairsListviews rows. onStart sets downStatus to
 * 2, and onLoading records total and current bytes before redrawing progress. A transport error, a
 * reply code of 300 or more, or a JSON parse error marks the file failed. Otherwise the server's
 * uuid and id are written into the FileInfo before it is marked uploaded.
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

class RepairsFileDownloadCallback extends ApiListener {
    final ApprovalRepairsConsumingActivity activity;
    private final FileInfo fileInfo;

    RepairsFileDownloadCallback(ApprovalRepairsConsumingActivity activity, FileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        fileInfo.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        fileInfo.total = total;
        fileInfo.current = current;
        activity.adapter.updateProgress(fileInfo, activity.repairsListviews);

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.adapter.markUploadFailed(fileInfo, activity.repairsListviews);

    }

    @Override
    public void onSuccess(JSONObject result) {
        // 请求数据解析
        try {
            // A reply lacking the error object or its code throws JSONException, which is handled
            // by marking the file failed.
            int code = result.getJSONObject("error").getInt("code");
            // Codes of 300 or more mark the row failed; only the first objCollection entry is read.
            if (code < 300) {
                JSONArray jsonArray = result.getJSONArray("objCollection");
                // With an empty objCollection this call throws, so the file is marked failed.
                JSONObject json = jsonArray.getJSONObject(0);
                // Gson maps the first entry onto DownloadFileInfo, and only its uuid and id are
                // used.
                DownloadFileInfo info = new Gson().fromJson(json.toString(), DownloadFileInfo.class);
                fileInfo.uuid = info.getUuid();
                fileInfo.setId(info.getId());
                activity.adapter.markUploadSuccess(fileInfo, activity.repairsListviews);
            } else {
                activity.adapter.markUploadFailed(fileInfo, activity.repairsListviews);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.adapter.markUploadFailed(fileInfo, activity.repairsListviews);
        }
    }
}
