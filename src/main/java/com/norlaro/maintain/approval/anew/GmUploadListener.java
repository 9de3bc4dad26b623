/*
 * Once a file is renamed, uploads it through MyGmActivity, adds it to mListData and refreshes the
 * adapter. A GmScrollRunnable then brings the new row into view.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class GmUploadListener implements FileRenameListener {
  final MyGmActivity activity;

  GmUploadListener(MyGmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRenamed(FileInfo fileInfo) {
    this.activity.uploadFile(fileInfo);
    this.activity.mListData.add(fileInfo);
    this.activity.adapter.notifyDataSetChanged();
    // The scroll is posted rather than run directly, so it happens after the list has had a chance
    // to grow.
    this.activity.scrollView.post(new GmScrollRunnable(this));
  }
}
