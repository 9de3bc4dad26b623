/*
 * Runs once a picked file has been renamed. The upload starts first, the file is added to the
 * attachment list, and a scroll to the bottom is posted.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class AttachmentUploadListener implements FileRenameListener {
    final OnlineEditActivity activity;

    AttachmentUploadListener(OnlineEditActivity acty) {
        this.activity = acty;
    }
    
    @Override
    public void onRenamed(FileInfo fInfo) {
        this.activity.uploadFile(fInfo);
        // The same FileInfo was just given to uploadFile, so progress updates reach this list
        // entry.
        this.activity.mListData.add(fInfo);
        this.activity.adapter.notifyDataSetChanged();
        
        // Posted rather than run now, so the scroll happens after this callback returns and the
        // list change is handled.
        this.activity.scrollView.post(new ScrollToBottomAfterUploadTask(this));
    }
}
