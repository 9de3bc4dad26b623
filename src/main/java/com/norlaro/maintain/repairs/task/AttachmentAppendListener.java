/*
 * Once a renamed file is ready, uploads it, adds it to the activity's file list, redraws the list
 * and then moves the scroll view to its bottom.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class AttachmentAppendListener implements FileRenameListener {
    final TaskDatailsActivity activity;

    AttachmentAppendListener(TaskDatailsActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onRenamed(FileInfo fileInfo) {
            activity.uploadFile(fileInfo);
            activity.fileData.add(fileInfo);
            activity.fileAdapter.notifyDataSetChanged();
            // Posting the scroll lets the view lay out the new row first, so the scroll reaches
            // the true bottom.
            activity.scrollview.post(new ScrollDownAltRunnable(this));
        }
    }
