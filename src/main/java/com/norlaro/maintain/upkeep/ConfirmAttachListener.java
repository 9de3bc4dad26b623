/*
 * Reacts to a renamed attachment by starting its upload, adding it to the activity's file list and
 * adapter, then posting AttachScrollRunnable so the view scrolls down to the new row.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class ConfirmAttachListener
implements FileRenameListener {
    final UpkeepToConfirm activity;

    ConfirmAttachListener(UpkeepToConfirm upkeepToConfirm) {
        this.activity = upkeepToConfirm;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        this.activity.uploadFile(fileInfo);
        this.activity.fileData.add(fileInfo);
        this.activity.fileAdapter.notifyDataSetChanged();
        this.activity.scrollView.post(new AttachScrollRunnable(this));
    }
}
