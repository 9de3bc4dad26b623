/*
 * Receives the progress events of one attachment download and mirrors them onto the FileInfo
 * record and, when a holder is found, onto that row's views. Each event first looks up the holder
 * through the adapter and then records downStatus: 2 on start, 3 on success, 4 on failure. On
 * success it stores the local path, the download URL and the time, rebinds the row's button for
 * the file, and saves the record through the adapter's uploadDao.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
  final DownloadClickListener clickListener;
  private final FileInfo file;
  /**
   * The download URL built by DownloadClickListener; it is saved as the file's download path only
   * after success.
   */
  private final StringBuffer buffer;

  DownloadCallback(DownloadClickListener clickListener, FileInfo file2, StringBuffer buffer) {
    this.clickListener = clickListener;
    file = file2;
    this.buffer = buffer;
  }

  @Override
  public void onStart() {
    FileViewHolder3 holder = clickListener.adapter.findItemView(file,clickListener.adapter.listView);
    file.downStatus = 2;
    if (holder != null) {
      holder.statusText.setVisibility(View.VISIBLE);
      holder.statusText.setText("\u6b63\u5728\u4e0b\u8f7d");
    }
  }

  @Override
  public void onLoading(long total, long current, boolean isUploading) {
    FileViewHolder3 holder = clickListener.adapter.findItemView(file,clickListener.adapter.listView);
    // When total arrives as -1, the total last saved on the file is used; any other value is saved
    // for later calls.
    if (total == -1) {
      total = file.total;
    } else {
      file.total = total;
    }
    file.current = current;
    if (holder != null) {
      if (total != 0) {
        // Percent is computed in long arithmetic before the cast, e.g. 512 of 2048 bytes gives 25.
        // Results of 0 or above 100 leave the bar and text unchanged.
        int progress = (int) (100 * current / total);
        if (progress > 0 && progress <= 100 ) {
          holder.progressBar.setProgress(progress);
          holder.statusText.setText("\u6b63\u5728\u4e0b\u8f7d" + progress + "%");
        }
      }
    }

  }

  @Override
  public void onFailure(HttpException arg0, String arg1) {
    FileViewHolder3 holder = clickListener.adapter.findItemView(file,clickListener.adapter.listView);
    file.downStatus = 4;
    if (holder != null) {
      holder.statusText.setText("\u4e0b\u8f7d\u5931\u8d25");
      holder.retryButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSuccess(ResponseInfo<File> arg1) {
    FileViewHolder3 holder = clickListener.adapter.findItemView(file,clickListener.adapter.listView);
    file.downStatus = 3;
    if (holder != null) {
      holder.statusText.setText("\u4e0b\u8f7d\u6210\u529f");
      holder.progressBar.setProgress(0);
    }
    String filePath = arg1.result.getAbsolutePath();
    file.setFilePath(filePath);
    file.setDownloadPath(buffer.toString());
    file.setDownloadTime(System.currentTimeMillis());
    clickListener.adapter.bindViewButton(holder, filePath, file.filetype);
    clickListener.adapter.uploadDao
        .saveAttachment(file);

  }
}
