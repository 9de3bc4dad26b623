package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

// 取得文件后上传、加入列表并滚动到底部
class LeaveFileUploadAltListener implements FileRenameListener {

    final LeaveActivity activity;
    LeaveFileUploadAltListener(LeaveActivity leaveactivity) {
        activity = leaveactivity;
    }
    @Override
    public void onRenamed(FileInfo fileinfo) {
        // The upload starts first. The list redraws, then the scroll is posted so it runs once the
        // new row is laid out.
        activity.uploadFile(fileinfo);
        activity.mListData.add(fileinfo);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.post(new LeaveFileUploadAltScrollTask(this));
    }

}
