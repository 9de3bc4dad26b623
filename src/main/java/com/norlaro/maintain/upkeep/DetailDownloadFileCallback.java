/*
 * Tracks one file transfer started from the upkeep detail screen and keeps the file's row in
 * fileListView current. onStart sets the file's downStatus to 2. Each onLoading call copies the
 * total and current bytes into the FileInfo and redraws its progress. A network failure or a bad
 * reply marks the row failed. On a good reply the server's uuid and id are stored on the file and
 * the row is marked done. The id is then bound through bindFile in editor mode, or otherwise
 * appended to the task's upload list.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailDownloadFileCallback extends ApiListener {

    final IStartUpkeepDetail detail;

    private final FileInfo file;

    DetailDownloadFileCallback(IStartUpkeepDetail detail, FileInfo file) {
        this.detail = detail;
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
        detail.fileAdapter.updateProgress(file, detail.fileListView);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        detail.fileAdapter.markUploadFailed(file, detail.fileListView);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject errorJson = json.getJSONObject("error");
            // Only codes below 300 count as success; others mark the row failed. The first object of objCollection is used; an
            // empty array throws and the file is marked failed.
            if (errorJson.getInt("code") < 300) {
                JSONArray array = json.getJSONArray("objCollection");
                JSONObject object = array.getJSONObject(0);
                Gson gson = new Gson();
                // Gson maps the first collection entry into DownloadFileInfo, which supplies the
                // uuid, id and filename used below.
                DownloadFileInfo downloadFileInfo = gson.fromJson(object.toString(), DownloadFileInfo.class);
                file.uuid = downloadFileInfo.getUuid();
                file.setId(downloadFileInfo.getId());
                detail.fileAdapter.markUploadSuccess(file, detail.fileListView);
                // isEditor picks the path: bindFile with the id and filename, or a new
                // UploadFileInfo holding only the id, added to taskEntity's upload list.
                if (detail.isEditor) {
                    detail.bindFile(file.getId(), downloadFileInfo.getFilename());
                } else {
                    UploadFileInfo uploadFileInfo = new UploadFileInfo();
                    uploadFileInfo.setId(Long.parseLong(file.getId()));
                    detail.taskEntity.getUploadFileList().add(uploadFileInfo);
                }
            } else {
                detail.fileAdapter.markUploadFailed(file, detail.fileListView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            detail.fileAdapter.markUploadFailed(file, detail.fileListView);
        }
    }
}
