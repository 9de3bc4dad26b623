/*
 * Once a file has been renamed, starts its upload, appends it to mListData, refreshes the adapter
 * and scrolls the page to the bottom.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

// 取得文件后上传、加入列表并滚动到底部
class LeaveFileUploadAltListener implements FileRenameListener {

    final LeaveActivity activity;
    LeaveFileUploadAltListener(LeaveActivity leaveActivity) {
        activity = leaveActivity;
    }
    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        // Posting runs the scroll later on the UI thread rather than inside this callback.
        activity.scrollView.post(new LeaveFileUploadAltScrollTask(this));
    }

}
