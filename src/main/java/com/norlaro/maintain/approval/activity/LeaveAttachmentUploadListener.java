/*
 * After a file is renamed, starts its upload on the leave screen, adds it to the list, redraws the
 * list and queues a scroll to the bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class LeaveAttachmentUploadListener implements FileRenameListener {
    final ApprovalLeaveActivity activity;

    LeaveAttachmentUploadListener(ApprovalLeaveActivity approvalLeaveActivity) {
        super();
        activity = approvalLeaveActivity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        // Queued with post instead of run at once, so the scroll happens after this callback and
        // the adapter change it triggers.
        activity.scrollView.post(new LeaveAttachmentScrollRunnable(this));
    }
}
