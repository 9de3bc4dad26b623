/*
 * Starts one attachment download when its row is clicked. It marks the file with downStatus 1 and
 * builds the URL from the server base, "download/file/" and the file's uuid. It picks a target
 * path under the app's file directory and hands the transfer to xUtils HttpUtils with a
 * DownloadCallback. The returned handler is stored on the file and added to the adapter's
 * uploadTasks.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

class DownloadClickListener implements View.OnClickListener{
  DownloadClickListener(AttachmentAdapter adapter2, FileInfo file2) {
    adapter = adapter2;
    file = file2;
  }

  final AttachmentAdapter adapter;
  private final FileInfo file;

  @Override
  public void onClick(View v) {
    file.downStatus = 1;
    FileViewHolder3 holder = adapter.findItemView(file, adapter.listView);
    if (holder != null) {
      holder.retryButton.setVisibility(View.INVISIBLE);
      holder.statusText.setText("\u7b49\u5f85\u4e0b\u8f7d");
    }
    final StringBuffer buffer = new StringBuffer();
    buffer.append(com.norlaro.maintain.net.ServerConfig.serverUrl);
    buffer.append("download/file/");
    buffer.append(file.getUuid());
    HttpUtils httpUtils = new HttpUtils();
    httpUtils.configRequestRetryCount(2);
    // Reuses the application's cookie store when there is one, so the request sends its stored
    // cookies.
    if (MaintainApplication.cookieStore != null) {
      httpUtils.configCookieStore(MaintainApplication.cookieStore);
    }

    String filePath;
    // A name without a dot is passed whole with an empty separator and extension. Otherwise the
    // part before the last dot is passed along with getExtname(), e.g. "report.v2.pdf" gives the
    // base "report.v2".
    if (file.getFilename().lastIndexOf(".") == -1) {
      filePath = FileUtils2.buildFilePath(MaintainApplication.getInstance().getAppDir("file"), "/", file.getFilename(), "",
          "", 1);
    } else {

      filePath = FileUtils2.buildFilePath(MaintainApplication.getInstance().getAppDir("file"), "/",
          file.getFilename().substring(0, file.getFilename().lastIndexOf(".")), ".", file
              .getExtname(), 1);
    }
    HttpHandler<File> handler2 = httpUtils.download(buffer.toString(),
        filePath, new DownloadCallback(this,file,buffer));
    file.setHandler(handler2);
    adapter.uploadTasks.add(handler2);

  }

}
