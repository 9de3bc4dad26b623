/*
 * After a file is renamed, it starts the upload, adds the file to fileData, refreshes the adapter
 * and posts a scroll to the bottom.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class LogFileUploadListener implements FileRenameListener{
    final LogDetilsActivity logDetailsActivity;
    LogFileUploadListener(LogDetilsActivity logDetailsActivity){
        this.logDetailsActivity = logDetailsActivity;
    }
    @Override
    public void onRenamed(final FileInfo file) {
        logDetailsActivity.uploadFile(file);
        logDetailsActivity.fileData.add(file);
        logDetailsActivity.adapter.notifyDataSetChanged();
        // Posting waits for the pending layout, so the scroll reaches the newly added row.
        logDetailsActivity.scrollView.post(new ScrollToBottomTask(this));
    }
}
