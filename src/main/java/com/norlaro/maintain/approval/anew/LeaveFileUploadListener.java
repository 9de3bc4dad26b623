/*
 * For a renamed file it starts the upload, adds the file to mListData, redraws the adapter and
 * posts a scroll to the bottom, the same steps as the alternate listener.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

// 取得文件后上传、加入列表并滚动到底部
class LeaveFileUploadListener implements FileRenameListener {

    final LeaveActivity activity;

    LeaveFileUploadListener(LeaveActivity leaveActivity) {
        activity = leaveActivity;
    }
    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
        activity.mListData.add(fileInfo);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.post(new LeaveFileUploadScrollTask(this));
    }

}
