/*
 * Tracks one file request for the repair details screen and copies its progress and result onto a
 * FileInfo row drawn by the activity's file adapter. onStart sets the row's status, and onLoading
 * stores the byte counts and redraws the row. The response or a failure then marks the row as
 * succeeded or failed. On success the server's uuid and id are written into the FileInfo before
 * the activity binds it.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadCallback extends ApiListener {

    private final FileInfo file;
    final RepairDatailsActivity activity;

    FileDownloadCallback(RepairDatailsActivity activity, FileInfo file) {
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
        file.total = total;
        file.current = current;
        // Each progress tick stores the total and current bytes on the row, then asks the adapter
        // to redraw it using fileList.
        activity.fileAdapter.updateProgress(file, activity.fileList);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            int statusCode = error.getInt("code");
            // Only codes below 300 update the file; any other code marks the row failed.
            if (statusCode < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                JSONObject obj = null;
                // Only the first element of objCollection is read. An empty array throws
                // JSONException, which goes to the catch below and marks the row failed.
                obj = array.getJSONObject(0);
                Gson gson = new Gson();
                DownloadFileInfo info = gson.fromJson(obj.toString(),
                        DownloadFileInfo.class);
                // uuid and id are copied onto the row before it is marked successful and bound, so
                // both later calls see the server's values.
                file.uuid = info.getUuid();
                file.setId(info.getId());
                activity.fileAdapter.markUploadSuccess(file, activity.fileList);
                activity.bindFile(file);
            } else {
                activity.fileAdapter.markUploadFailed(file, activity.fileList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.fileAdapter.markUploadFailed(file, activity.fileList);
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.fileAdapter.markUploadFailed(file, activity.fileList);
    }

}
