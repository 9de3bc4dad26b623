/*
 * Tracks the server request for one attachment file. Start sets downStatus to 2, progress copies
 * the byte counts into the file and redraws its row, and failure shows the failure state on that
 * row. On success, the first objCollection entry becomes a DownloadFileInfo recorded on the
 * activity and in downLoadFileData. Its uuid is copied onto the file, and bindLogFile links the
 * file to the log. A code of 300 or more, or a parse error, also shows failure.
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

class EditLogDownloadCallback extends ApiListener {
    final EditLogActivity activity;
    private final FileInfo file;

    EditLogDownloadCallback(EditLogActivity acty, FileInfo file2) {
        this.activity = acty;
        file = file2;
    }

    @Override
    public void onStart() {
        file.downStatus = 2;
        super.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        file.total = total;
        file.current = current;
        // The adapter finds this file's row inside listView and updates its progress from total
        // and current.
        activity.adapter.updateProgress(file, activity.listView);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.adapter.showUploadFailure(file, activity.listView);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject error = result.getJSONObject("error");
            if (error.getInt("code") < 300) {
                JSONArray arr = result.getJSONArray("objCollection");
                // Only the first element is read. An empty array throws JSONException, and the
                // catch shows failure.
                JSONObject item = arr.getJSONObject(0);
                Gson gson = new Gson();
                // downloadFileInfo holds only the latest response, while downLoadFileData keeps
                // each one.
                activity.downloadFileInfo = gson.fromJson(item.toString(),
                        DownloadFileInfo.class);
                activity.downLoadFileData.add(activity.downloadFileInfo);
                // The uuid is copied before bindLogFile, so the file carries the server's uuid
                // when it is bound.
                file.setUuid(activity.downloadFileInfo.getUuid());
                activity.bindLogFile(file);
            } else {
                activity.adapter.showUploadFailure(file, activity.listView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.adapter.showUploadFailure(file, activity.listView);
        }

    }
}
