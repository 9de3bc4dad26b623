/*
 * Mirrors one file download's progress into its FileInfo and, when the row is visible, into its
 * row in MyFileActy's list. Each callback looks up the row's view holder by group and child
 * position; the holder may be null, for example when the row is off screen. The FileInfo status
 * and byte counts are updated either way. Status becomes 2 on start, 4 on failure and 3 on
 * success.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.activity.adapter.FileViewHolder2;
import com.norlaro.maintain.bean.FileInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class FileDownloadCallback extends RequestCallBack<File> {
    final FileRedownloadListener owner;
    private final int groupPosition;
    private final int childPosition;
    private final FileInfo file;

    FileDownloadCallback(FileRedownloadListener owner, int groupPosition, int childPosition, FileInfo file) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.file = file;
    }

    @Override
    public void onStart() {
        FileViewHolder2 holder2 = owner.parent.activity
                .updateView(owner.parent.activity.listView, groupPosition, childPosition);
        file.downStatus = 2;
        if (holder2 != null) {
            holder2.downloadText.setVisibility(View.VISIBLE);
            holder2.downloadText.setText("开始下载");
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        FileViewHolder2 holder2 = owner.parent.activity
                .updateView(owner.parent.activity.listView, groupPosition, childPosition);
        // A total of -1 falls back to the last stored total; any other value is saved for later
        // calls.
        if (total == -1) {
            total = file.total;
        } else {
            file.total = total;
        }
        file.current = current;
        // Progress is drawn only when the total is nonzero, which keeps the division below from
        // dividing by zero.
        if (holder2 != null && total != 0) {
            // The percentage is computed in long arithmetic before the cast, e.g. 512 of 2048
            // bytes gives 51200 / 2048 = 25.
            int cur = (int) (current * 100 / total);
            // A result of 0 leaves the bar and text unchanged, so the start label stays until the
            // first whole percent.
            if (0 < cur && cur <= 100) {
                holder2.progressBar.setProgress(cur);
                holder2.downloadText.setText(cur + "%");
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        FileViewHolder2 holder2 = owner.parent.activity
                .updateView(owner.parent.activity.listView, groupPosition, childPosition);
        file.downStatus = 4;
        if (holder2 != null) {
            holder2.downloadText.setVisibility(View.VISIBLE);
            holder2.downloadText.setText("下载失败");
            holder2.progressBar.setProgress(0);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> t) {
        FileViewHolder2 holder2 = owner.parent.activity
                .updateView(owner.parent.activity.listView, groupPosition, childPosition);
        file.downStatus = 3;
        if (holder2 != null) {
            // On success the progress text is hidden and the bar is reset to 0.
            holder2.downloadText.setVisibility(View.GONE);
            holder2.progressBar.setProgress(0);
        }
    }
}
