/*
 * Reacts to a renamed file by starting its upload, adding it to the activity's file list and
 * refreshing the adapter, then scrolling the page to the bottom.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class AttachmentAddListener implements FileRenameListener {
    final UpkeekBreakOff activity;

    AttachmentAddListener(UpkeekBreakOff upkeekBreakOff) {
        this.activity = upkeekBreakOff;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        this.activity.uploadFile(fileInfo);
        this.activity.fileData.add(fileInfo);
        this.activity.fileAdapter.notifyDataSetChanged();
        // Posting queues the scroll to run after this callback returns, once the adapter change
        // has been applied.
        this.activity.scrollView.post(new ScrollToBottomRunnable(this));
    }
}
