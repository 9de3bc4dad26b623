/*
 * When a file is renamed, starts its upload on the repairs screen, appends it to mListData,
 * refreshes the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class RepairsAttachmentUploadListener implements FileRenameListener {
    final ApprovalRepairsConsumingActivity activity;

    RepairsAttachmentUploadListener(
        ApprovalRepairsConsumingActivity approvalRepairsConsumingActivity) {
        super();
        activity = approvalRepairsConsumingActivity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        // Queued with post, so the scroll happens after this callback and the adapter change it
        // triggers.
        activity.scrollView.post(new RepairsAttachmentScrollRunnable(this));
    }
}
