/*
 * Uploads a renamed file, lists it in the attachment adapter and then scrolls the page so the new
 * row is visible.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class CompleteFileAttachListener implements FileRenameListener {
    final UpkeepComplete activity;

    CompleteFileAttachListener(UpkeepComplete activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        this.activity.uploadFile(fileInfo);
        this.activity.fileData.add(fileInfo);
        this.activity.fileAdapter.notifyDataSetChanged();
        // Posted to the scroll view's queue so the scroll runs after the layout change from
        // notifyDataSetChanged.
        this.activity.scrollView.post(new CompleteAttachScrollRunnable(this));
    }
}
