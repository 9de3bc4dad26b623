/*
 * Receives xUtils download events for one FileInfo and mirrors them in two places. The FileInfo
 * fields downStatus, total and current are what getView reads when the row is bound again. The
 * visible row's holder is looked up fresh on each event, because rows are recycled. Status becomes
 * 2 on start, 3 on success and 4 on failure. On success it records the saved file's path, the
 * download URL and the time, switches the row to an open action and saves the FileInfo through the
 * adapter's AttachmentDao.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class FileDownloadCallback extends RequestCallBack<File> {
    private final FileInfo info;
    private final StringBuffer urlBuffer;
    final FileDownloadClickListener clickListener;

    FileDownloadCallback(FileDownloadClickListener clickListener, FileInfo info, StringBuffer urlBuffer) {
        this.clickListener = clickListener;
        this.info = info;
        this.urlBuffer = urlBuffer;
    }

    @Override
    public void onStart() {
        // The holder is null while the file's row is off screen; the state is still kept in info,
        // so the row catches up when it is bound again.
        FileViewHolder4 holder = clickListener.adapter.findHolder(info, clickListener.adapter.listView);
        info.downStatus = 2;
        if (holder != null) {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.INVISIBLE);
            holder.progressText.setText("正在下载");
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        FileViewHolder4 holder = clickListener.adapter.findHolder(info, clickListener.adapter.listView);
        // When the length is reported as -1, the last known total is reused; otherwise the new
        // total is stored for later binds.
        if(total == -1)
            total = info.total;
        else
            info.total = total;
        info.current = current;

        if (total != 0 && holder != null) {
            // Example: 512000 of 2048000 bytes gives 100*512000/2048000 = 25, shown as 25%.
            // Multiplying before dividing keeps partial progress from rounding down to zero.
            int progressValue = (int) (100 * current  / total);
            // A result of 0 leaves the row as it is, so the text set in onStart stays until the
            // first percent arrives.
            if (progressValue > 0 && progressValue <= 100) {
                holder.progressText.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.retryButton.setProgress(progressValue);
                holder.progressText.setText("正在下载" + progressValue + "%");
            }
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        FileViewHolder4 holder = clickListener.adapter.findHolder(info, clickListener.adapter.listView);
        info.downStatus = 4;
        if (holder != null) {
            holder.progressText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            // The status label goes back to the download action, and the failure note is shown in
            // the holder's adapter text view.
            holder.statusText.setText("下载");
            holder.adapter.setVisibility(View.VISIBLE);
            holder.adapter.setText("下载失败");
            holder.retryButton.setProgress(0);
        }

    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        //下载成功则不让继续下载
        FileViewHolder4 holder = clickListener.adapter.findHolder(info, clickListener.adapter.listView);
        info.downStatus = 3;
        if (holder != null) {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.INVISIBLE);
            holder.progressText.setText("下载成功");
            holder.retryButton.setProgress(0);
        }

        // This is the file that xUtils wrote at the target path chosen in
        // FileDownloadClickListener.
        String path = responseInfo.result.getAbsolutePath();
        info.setFilePath(path);
        info.setDownloadPath(urlBuffer.toString());
        info.setDownloadTime(System.currentTimeMillis());
        // bindOpenButton does nothing with a null holder; an off-screen row gets its open action
        // when getView next sees downStatus 3.
        clickListener.adapter.bindOpenButton(holder, path, info.filetype);
        // The finished attachment is stored through the adapter's AttachmentDao.
        clickListener.adapter.fileDb.saveAttachment(info);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }
}
