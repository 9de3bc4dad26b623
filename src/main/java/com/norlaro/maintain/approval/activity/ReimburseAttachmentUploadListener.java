/*
 * When a file has been renamed, starts its upload on the reimbursement screen, appends it to
 * mListData, refreshes the adapter and posts a scroll to the bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class ReimburseAttachmentUploadListener implements FileRenameListener {
    final ApprovalReimbursementActivity activity;

    ReimburseAttachmentUploadListener(ApprovalReimbursementActivity approvalReimbursementActivity) {
        super();
        activity = approvalReimbursementActivity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        // Queued with post, so the scroll happens after this callback and the adapter change it
        // triggers.
        activity.scrollView.post(new ReimburseAttachmentScrollRunnable(this));
    }
}
