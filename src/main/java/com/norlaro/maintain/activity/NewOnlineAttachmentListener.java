/*
 * After a picked file is renamed, this starts its upload, appends it to mListData, refreshes the
 * attachment list and queues a scroll to the bottom of the form.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class NewOnlineAttachmentListener implements FileRenameListener {

    final NewOnlineActivity activity;

    NewOnlineAttachmentListener(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.post(new NewOnlineAttachmentScrollRunnable(this));
    }
}
