/*
 * Handles the reply to a file-info update for one FileInfo and its server record. A reply whose
 * error code is below 300 gives fileInfo the record's uuid and stores it through the adapter's
 * fileStore. Any other reply, or one without the error object, leaves both untouched, and failures
 * go to the base ApiListener.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

//文件信息更新回调类
class FileInfoUpdateCallback extends ApiListener {

    final ChatMessageAdapter adapter;
    private final FileInfo fileInfo;
    private final DownloadFileInfo downloadInfo;

    FileInfoUpdateCallback(ChatMessageAdapter adapter, FileInfo fileInfo, DownloadFileInfo downloadInfo) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getJSONObject("error").getInt("code");
            // The uuid is copied and stored only for codes below 300. Catching Exception also logs
            // a failing fileStore.saveAttachment.
            if (code < 300){
                fileInfo.uuid = downloadInfo.getUuid();
                // Saved after the uuid is assigned, so the stored attachment carries it.
                adapter.fileStore.saveAttachment(fileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
