/*
 * Once a picked file has been renamed, it starts the upload through LogDetilsActivity, appends the
 * file to fileData, refreshes the adapter and queues a scroll to the bottom.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class LogAttachmentUploadListener implements FileRenameListener{
    final LogDetilsActivity logDetailsActivity;
    LogAttachmentUploadListener(LogDetilsActivity logDetailsActivity){
        this.logDetailsActivity = logDetailsActivity;
    }
    @Override
    public void onRenamed(final FileInfo file) {
        logDetailsActivity.uploadFile(file);
        
        logDetailsActivity.fileData.add(file);
        logDetailsActivity.adapter.notifyDataSetChanged();

        // Posting defers the scroll until after the pending relayout, so the new row is already
        // included when the view scrolls down.
        logDetailsActivity.scrollView.post(new ScrollToBottomAttachTask(this));
    }
    
}
