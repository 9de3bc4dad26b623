/*
 * Follows one file's transfer for MyUsualDelActy. onStart sets the file's downStatus to 2,
 * onLoading copies byte counts into it and redraws its progress, and the end of the transfer marks
 * it succeeded or failed in fileList. On success, the server's uuid and id are copied onto the
 * FileInfo and bound to the activity with the server file name. Each instance serves exactly one
 * FileInfo.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class UsualFileDownloadCallback extends ApiListener {

    final MyUsualDelActy activity;
    private final FileInfo file;

    UsualFileDownloadCallback(MyUsualDelActy activity, FileInfo file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onStart() {
        super.onStart();

        file.downStatus = 2;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The counts are stored on the FileInfo before updateProgress, so the adapter draws the
        // latest values. For example, total 800 and current 200 means a quarter has been sent.
        file.total = total;
        file.current = current;
        activity.fileAdapter.updateProgress(file, activity.fileList);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

        activity.fileAdapter.markUploadFailed(file, activity.fileList);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A reply lacking an "error" object or an integer "code" throws here and goes to the
            // catch branch. The file is then marked failed instead of staying in progress.
            JSONObject err = json.getJSONObject("error");
            int code = err.getInt("code");

            // Codes of 300 and above mark the file as failed.
            if (code < 300) {
                // Only the first entry is used; an empty array throws and the file is marked
                // failed.
                JSONObject data = json.getJSONArray("objCollection").getJSONObject(0);

                com.google.gson.Gson gson = new com.google.gson.Gson();
                DownloadFileInfo downFile = gson.fromJson(data.toString(), DownloadFileInfo.class);

                file.uuid = downFile.getUuid();
                // The server id is set before markUploadSuccess and bindFile, so both use the id
                // the server returned.
                file.setId(downFile.getId());
                activity.fileAdapter.markUploadSuccess(file, activity.fileList);

                activity.bindFile(file.getId(), downFile.getFilename());
            } else {
                activity.fileAdapter.markUploadFailed(file, activity.fileList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.fileAdapter.markUploadFailed(file, activity.fileList);
        }
    }
}
