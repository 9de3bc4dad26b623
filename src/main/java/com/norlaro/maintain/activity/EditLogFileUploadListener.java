/*
 * After a file is renamed, uploads it and adds it to fileData. It refreshes the list and posts a
 * scroll to the bottom so the new row shows.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class EditLogFileUploadListener implements FileRenameListener {
    final EditLogActivity activity;

    EditLogFileUploadListener(EditLogActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onRenamed(FileInfo file) {
        activity.uploadFile(file);
        activity.fileData.add(file);
        activity.adapter.notifyDataSetChanged();
        // Posting defers the scroll until after the list update has been laid out.
        activity.scrollView.post(new FileUploadScrollRunnable(this));
    }
}
