/*
 * Once a file has been renamed, uploads it, appends it to the activity's attachment list,
 * refreshes that list's adapter and scrolls the activity's scroll view to the bottom.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class AttachmentAddListener implements FileRenameListener {
    final TaskDatailsActivity activity;

    AttachmentAddListener(TaskDatailsActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onRenamed(FileInfo fileInfo) {
            activity.uploadFile(fileInfo);
            activity.fileData.add(fileInfo);
            activity.fileAdapter.notifyDataSetChanged();
            // The scroll is posted instead of run at once, so it happens on a later pass of the UI
            // queue, after the refreshed list has been laid out.
            activity.scrollview.post(new ScrollDownRunnable(this));
        }
    }
