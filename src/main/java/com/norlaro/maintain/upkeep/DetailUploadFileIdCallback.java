/*
 * Handles the reply to a request that carries one file id from the detail screen. On success it
 * parses that id as a long and appends a new UploadFileInfo holding it to the task's upload file
 * list. On failure nothing is added; only the base listener's handling runs.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class DetailUploadFileIdCallback extends ApiListener {

    final IStartUpkeepDetail detail;

    private final String fileId;

    DetailUploadFileIdCallback(IStartUpkeepDetail detail,String fileId) {

        this.detail = detail;
        this.fileId = fileId;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        UploadFileInfo uploadFileInfo = new UploadFileInfo();
        uploadFileInfo.setId(Long.parseLong(fileId));
        detail.taskEntity.getUploadFileList().add(uploadFileInfo);
    }
}
