/*
 * Runs once a file has been renamed. It starts the upload, appends the file to the attachment
 * list, notifies the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileUploadListener implements FileRenameListener {
    final OnlineEditActivity activity;

    FileUploadListener(OnlineEditActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onRenamed(FileInfo fInfo) {
        activity.uploadFile(fInfo);
        activity.mListData.add(fInfo);
        activity.adapter.notifyDataSetChanged();
        
        // Posted to the scroll view's queue, so the scroll to the bottom runs after the new row
        // has been added.
        activity.scrollView.post(new ScrollToBottomAfterAddTask(this));
    }
}
