/*
 * Starts downloading one attachment when its download label is tapped. It marks the FileInfo as
 * waiting (downStatus 1) and updates the visible row. It builds the URL from
 * ServerConfig.serverUrl, "download/file/" and the file's uuid, and picks a local path under the
 * app's "file" directory with FileUtils2.buildFilePath. The returned HttpHandler is stored on the
 * FileInfo and in the adapter's downloadHandlers, and FileDownloadCallback reports progress from
 * then on.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.FileUtils2;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

class FileDownloadClickListener implements View.OnClickListener {
    private final FileInfo info;
    final FileListAdapter2 adapter;

    FileDownloadClickListener(FileListAdapter2 adapter, FileInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The status is set before the holder lookup, so a row bound again while waiting also
        // shows the waiting state.
        info.downStatus = 1;
        FileViewHolder4 holder = adapter.findHolder(info, adapter.listView);
        if (holder != null) {
            holder.adapter.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.INVISIBLE);
            holder.progressText.setText("等待下载");
            holder.progressText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.INVISIBLE);

        }
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(ServerConfig.serverUrl).append("download/file/").append(info.getUuid());
        // These settings go on the adapter's shared HttpUtils, so they stay in effect for every
        // later download from this adapter.
        adapter.httpUtils.configRequestRetryCount(2);
        if(MaintainApplication.cookieStore != null)
            adapter.httpUtils.configCookieStore(MaintainApplication.cookieStore);
        String targetPath;
        // A filename without a dot is passed whole, with an empty separator and extension. For
        // "report.pdf" the base "report" is passed, followed by "." and getExtname().
        if(info.getFilename().lastIndexOf(".") == -1){
            targetPath = FileUtils2.buildFilePath(MaintainApplication.getInstance().getAppDir("file"),
                    "/", info.getFilename(), "", "", 1);
        }else{
            targetPath = FileUtils2.buildFilePath(MaintainApplication.getInstance().getAppDir("file"),
                    "/", info.getFilename().substring(0, info.getFilename().lastIndexOf(".")), ".", info.getExtname(), 1);
        }
        // The StringBuffer goes to the callback so that onSuccess stores this same URL as the
        // download path.
        HttpHandler<File> handler = adapter.httpUtils.download(urlBuffer.toString(), targetPath, new FileDownloadCallback(this, info, urlBuffer));
        info.setHandler(handler);
        adapter.downloadHandlers.add(handler);
    }
}
