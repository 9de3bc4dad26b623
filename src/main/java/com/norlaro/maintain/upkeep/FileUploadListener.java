/*
 * When a file has been renamed, this starts its upload, adds it to the activity's file list and
 * refreshes the file adapter. It then posts a ScrollFooterRunnable to the scroll view, which runs
 * after the UI work already queued.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileUploadListener implements FileRenameListener {

    final IStartUpUnderWay activity;

    FileUploadListener(IStartUpUnderWay activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        // The upload is started before the entry is added to the visible list.
        activity.uploadFile(fileInfo);
        activity.fileData.add(fileInfo);
        activity.fileAdapter.notifyDataSetChanged();
        activity.scrollView.post(new ScrollFooterRunnable(this));
    }

}
