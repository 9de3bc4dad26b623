/*
 * Starts the download of one server file when its row's download text is tapped. It marks the
 * FileInfo as waiting (downStatus 1), builds the URL from the server base URL and the file's uuid,
 * and picks a target path in the app's file directory. The xUtils HttpUtils download runs with a
 * DownloadCallback, and the returned handler is kept on the FileInfo and in the adapter's handler
 * list so it can be cancelled later.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.FileUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {

    private final FileInfo fileInfo;
    final FileListAdapter adapter;

    DownloadClickListener(FileListAdapter adapter, FileInfo fileInfo) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View v) {
        fileInfo.downStatus = 1;

        FileViewHolder viewHolder = adapter.findViewHolder(fileInfo, adapter.listView);
        if (viewHolder != null) {
            viewHolder.downloadText.setVisibility(View.INVISIBLE);
            viewHolder.progressText.setText("等待下载");
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(ServerConfig.baseUrl).append("download/file/").append(fileInfo.getUuid());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configRequestRetryCount(2);
        // The session cookies are attached only when the application holds a cookie store.
        if (MaintainApplication.cookieStore != null) {
            httpUtils.configCookieStore(MaintainApplication.cookieStore);
        }
        String targetPath;
        // A name with no dot is used whole with no extension; otherwise the part before the last
        // dot is joined with the server-given extension.
        if (fileInfo.getFilename().lastIndexOf(".") == -1) {
            targetPath = FileUtils2.buildPath(
                    MaintainApplication.getInstance().getAppDir("file"), "/",
                    fileInfo.getFilename(), "", "", 1);
        } else {
            targetPath = FileUtils2.buildPath(
                    MaintainApplication.getInstance().getAppDir("file"), "/",
                    fileInfo.getFilename().substring(0,
                            fileInfo.getFilename().lastIndexOf(".")), ".", fileInfo.getExtname(), 1);
        }
        HttpHandler<File> handler = httpUtils.download(buffer.toString(), targetPath,
                new DownloadCallback(this, fileInfo, buffer));
        fileInfo.setHandler(handler);
        adapter.downloadHandlers.add(handler);

    }
}
