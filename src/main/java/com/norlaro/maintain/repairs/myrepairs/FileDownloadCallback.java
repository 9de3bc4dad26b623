/*
 * Follows one FileInfo through a transfer request and reports its state through
 * details.fileAdapter against details.fileList. onStart sets downStatus to 2, and onLoading copies
 * the byte counts and refreshes the progress. onSuccess reads the body's error code and the first
 * objCollection entry, fills uuid and id, marks the row successful and calls bindFile. A transport
 * failure, a code of 300 or more, or a parse error marks the row failed instead.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadCallback extends ApiListener {

    final MyMaintainDatails details;
    private final FileInfo fileInfo;

    FileDownloadCallback(MyMaintainDatails details, FileInfo fileInfo) {
        this.details = details;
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
        // Each progress callback overwrites total and current on the shared FileInfo before the
        // adapter redraws that entry.
        details.fileAdapter.updateProgress(fileInfo, details.fileList);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        super.onFailure(e, msg);
        details.fileAdapter.markUploadFailed(fileInfo, details.fileList);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONObject errorJson = jsonObject.getJSONObject("error");
            // The status comes from the body's error.code field, not from the transport. A reply
            // carrying code 404 still arrives in onSuccess, but it ends in markUploadFailed.
            int httpCode = errorJson.getInt("code");
            // Only codes below 300 count as success; otherwise the row is marked failed.
            if (httpCode < 300) {
                JSONArray jsonArray = jsonObject.getJSONArray("objCollection");
                // Only the first element of objCollection is used; an empty array throws
                // JSONException, which marks the row failed.
                JSONObject json = jsonArray.getJSONObject(0);
                Gson gson = new Gson();
                DownloadFileInfo downloadFileInfo = gson.fromJson(json
                        .toString(), DownloadFileInfo.class);
                fileInfo.uuid = downloadFileInfo.getUuid();
                fileInfo.setId(downloadFileInfo.getId());
                // uuid and id are assigned before markUploadSuccess and bindFile, so both see the
                // values the server returned.
                details.fileAdapter.markUploadSuccess(fileInfo, details.fileList);
                details.bindFile(fileInfo);
            } else {
                details.fileAdapter.markUploadFailed(fileInfo, details.fileList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing "error", "code" or "objCollection" key also ends here and marks the row
            // failed.
            details.fileAdapter.markUploadFailed(fileInfo, details.fileList);
        }
    }

}
