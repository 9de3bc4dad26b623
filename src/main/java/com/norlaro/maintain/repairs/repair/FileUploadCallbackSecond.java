/*
 * Runs when a file has been renamed, the same way FileUploadCallback does. It uploads the file,
 * appends it to fileData, refreshes the adapter and posts ScrollToBottomTaskSecond.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileUploadCallbackSecond implements FileRenameListener {
    final RepairDatailsActivity activity;

    FileUploadCallbackSecond(RepairDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.fileData.add(fileInfo);
        activity.fileAdapter.notifyDataSetChanged();
        // Posting defers the scroll until the added entry has been laid out, so the bottom of the
        // view includes it.
        activity.scrollview.post(new ScrollToBottomTaskSecond(this));
    }
}
