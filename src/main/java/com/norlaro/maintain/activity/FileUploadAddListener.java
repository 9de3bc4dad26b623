/*
 * After a picked file is renamed, starts its upload, adds it to mListData, refreshes the adapter
 * and scrolls to the bottom.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

final class FileUploadAddListener implements FileRenameListener {

    final OnlineCompletedActivity activity;

    FileUploadAddListener(OnlineCompletedActivity acty) {
        activity = acty;
    }

    @Override
    public void onRenamed(FileInfo info) {
        activity.uploadFile(info);
        activity.mListData.add(info);
        activity.adapter.notifyDataSetChanged();
        // Posting waits until layout has placed the new row, so fullScroll reaches the real
        // bottom.
        activity.scrollView.post(new UploadScrollRunnable(this));
    }

}
