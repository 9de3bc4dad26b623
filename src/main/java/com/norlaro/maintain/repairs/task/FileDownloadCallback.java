/*
 * Tracks one file transfer for TaskDatailsActivity by writing status and progress into a FileInfo
 * and asking the activity's fileAdapter to redraw that entry within fileList. onStart sets
 * downStatus to 2, and onLoading copies the byte counts before each redraw. The final response
 * either marks the entry failed, or fills in the server's uuid and id, marks it successful and
 * hands the file to the activity's bindFile. The adapter receives both the FileInfo and fileList
 * on every update.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadCallback extends ApiListener {

    private final FileInfo fileInfo;
    final TaskDatailsActivity activity;

    FileDownloadCallback(TaskDatailsActivity activity,FileInfo fileInfo){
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
        // Progress is stored on the FileInfo before the redraw, so the adapter reads the latest
        // total and current values.
        fileInfo.total = total;
        fileInfo.current = current;
        activity.fileAdapter.updateProgress(fileInfo,activity.fileList);
    }

    @Override
    public void onFailure(HttpException exc, String msg) {
        super.onFailure(exc, msg);
        activity.fileAdapter.markUploadFailed(fileInfo,activity.fileList);//更新
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // A response missing the "error" object throws JSONException and ends in the catch
            // branch, which marks the entry failed.
            JSONObject errorObject = object.getJSONObject("error");
            int code = errorObject.getInt("code");
            // Only codes below 300 count as success; any other code marks the row failed.
            if(code < 300){
                JSONArray objArray = object.getJSONArray("objCollection");
                // Only the first objCollection entry is read; an empty array throws JSONException,
                // which marks the row failed.
                JSONObject jsonObject = objArray.getJSONObject(0);
                Gson gson = new Gson();
                DownloadFileInfo downloadInfo = gson.fromJson(jsonObject.toString(),
                        DownloadFileInfo.class);
                // uuid and id must be set before bindFile, which receives this same FileInfo after
                // the entry is marked successful.
                fileInfo.uuid = downloadInfo.getUuid();
                fileInfo.setId(downloadInfo.getId());
                activity.fileAdapter.markUploadSuccess(fileInfo,activity.fileList);
                activity.bindFile(fileInfo);
            } else {
                activity.fileAdapter.markUploadFailed(fileInfo,activity.fileList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.fileAdapter.markUploadFailed(fileInfo,activity.fileList);
        }
    }
}
