/*
 * Receives the download events for one file started by DownloadClickListener and mirrors them into
 * the FileInfo and, when the row is on screen, into its views. It sets downStatus to 2 on start, 3
 * on success and 4 on failure. On success it records the local path, the source URL held in the
 * buffer and the finish time, switches the row to its finished state and saves the attachment
 * through the adapter's AttachmentDao.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {

    private final FileInfo fileInfo;
    private final StringBuffer buffer;
    final DownloadClickListener listener;

    DownloadCallback(DownloadClickListener listener, FileInfo fileInfo, StringBuffer buffer) {
        super();
        this.listener = listener;
        this.fileInfo = fileInfo;
        this.buffer = buffer;
    }

    @Override
    public void onStart() {
        // The row holder is looked up again on every event because the row may have scrolled off
        // or been recycled since the click; null means it is not visible, and only the FileInfo is
        // updated.
        FileViewHolder viewHolder = listener.adapter.findViewHolder(fileInfo, listener.adapter.listView);
        fileInfo.downStatus = 2;

        if (viewHolder != null) {
            viewHolder.progressText.setVisibility(View.VISIBLE);
            viewHolder.progressText.setText("正在下载");
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        FileViewHolder viewHolder = listener.adapter.findViewHolder(fileInfo, listener.adapter.listView);
        // A total of -1 means the length is unknown for this event, so the last total stored on
        // the FileInfo is used instead.
        if (total == -1) {
            total = fileInfo.total;
        } else {
            fileInfo.total = total;
        }

        fileInfo.current = current;

        if (viewHolder != null && total != 0) {
            // For example 512 of 2048 bytes gives 25; a result of 0 or above 100 leaves the bar
            // unchanged.
            int progress = (int) (100 * current / total);
            if (progress <= 0 || progress > 100) {
                return;
            }
            viewHolder.progressBar.setProgress(progress);
            viewHolder.progressText.setText("正在下载" + progress + "%");
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        FileViewHolder viewHolder = listener.adapter.findViewHolder(fileInfo, listener.adapter.listView);
        fileInfo.downStatus = 4;

        if (viewHolder != null) {
            viewHolder.progressText.setText("下载失败");
            viewHolder.downloadText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        FileViewHolder viewHolder = listener.adapter.findViewHolder(fileInfo, listener.adapter.listView);
        fileInfo.downStatus = 3;

        if (viewHolder != null) {
            viewHolder.progressText.setText("下载成功");
            viewHolder.progressBar.setProgress(0);
        }
        String filePath = responseInfo.result.getAbsolutePath();

        fileInfo.setFilePath(filePath);
        fileInfo.setDownloadPath(buffer.toString());
        fileInfo.setDownloadTime(System.currentTimeMillis());
        listener.adapter.setFinishedState(viewHolder, filePath, fileInfo.filetype);
        listener.adapter.attachmentDao.saveAttachment(fileInfo);
    }
}
