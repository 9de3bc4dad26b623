/*
 * Once a file is renamed, starts its upload on the leave screen, adds it to mListData, refreshes
 * the adapter and posts LeaveListScrollRunnable so the form scrolls to its bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class LeaveFileUploadListener implements FileRenameListener {
    final ApprovalLeaveActivity activity;

    LeaveFileUploadListener(ApprovalLeaveActivity approvalLeaveActivity) {
        super();
        activity = approvalLeaveActivity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.post(new LeaveListScrollRunnable(this));
    }
}
