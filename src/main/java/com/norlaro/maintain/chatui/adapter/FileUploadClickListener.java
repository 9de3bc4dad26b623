/*
 * Starts a file post when a row is clicked. It builds a FileDownloadCallback for this row, posts
 * the file at fileInfo.filePath to upload/file through ApiClient, and keeps the returned
 * HttpHandler.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

//文件上传点击监听
class FileUploadClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    private final FileInfo fileInfo;        //文件信息
    private final MessageViewHolder holder;

    private final Long timestamp;
    private final EMMessage message;    //消息

    FileUploadClickListener(ChatMessageAdapter adapter, FileInfo fileInfo, MessageViewHolder holder, Long timestamp, EMMessage message) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
        this.holder = holder;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The callback gets this listener so it can reach the adapter, plus the holder, timestamp
        // and message it needs to update the row.
        ApiClient apiClient = new ApiClient(new FileDownloadCallback(this, fileInfo, holder, timestamp, message));
        Map<String, Object> params = new HashMap<>();
        params.put("file", new File(fileInfo.filePath));

        HttpHandler httpHandler = apiClient.post("upload/file", params);
        fileInfo.handler = httpHandler;
        // The handler is stored both on the FileInfo and in the adapter's httpHandlers list, so
        // the request stays reachable from either.
        adapter.httpHandlers.add(httpHandler);
    }

}
