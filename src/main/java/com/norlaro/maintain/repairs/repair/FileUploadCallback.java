/*
 * Runs when a file has been renamed. It hands the file to the activity for upload, appends it to
 * fileData, refreshes fileAdapter and schedules a scroll to the bottom.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileUploadCallback implements FileRenameListener {
    final RepairDatailsActivity activity;

    FileUploadCallback(RepairDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.fileData.add(fileInfo);
        activity.fileAdapter.notifyDataSetChanged();
        // The scroll is posted rather than run now, so it happens after the list has grown from
        // the new entry.
        activity.scrollview.post(new ScrollToBottomTask(this));
    }
}
