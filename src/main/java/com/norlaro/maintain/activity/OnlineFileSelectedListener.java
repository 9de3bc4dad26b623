package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class OnlineFileSelectedListener implements FileRenameListener {
    OnlineFileSelectedListener(OnlineUnderwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo info) {
        this.activity.uploadFile(info);
        this.activity.mListData.add(info);
        // The row is added before the scroll. Posting the scroll lets it run after the list has
        // been laid out with the new row.
        this.activity.adapter.notifyDataSetChanged();
        // 滚动到底部
        this.activity.scrollView.post(new ScrollDownRunnable(this));
    }

    final OnlineUnderwayActivity activity;
}
