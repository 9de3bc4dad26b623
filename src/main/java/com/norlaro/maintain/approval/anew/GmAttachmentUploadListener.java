/*
 * After a picked file is renamed, starts its upload on MyGmActivity, appends the file to the list
 * data and refreshes the adapter. It then scrolls to the newly added row.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class GmAttachmentUploadListener implements FileRenameListener {
  final MyGmActivity activity;

  GmAttachmentUploadListener(MyGmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRenamed(FileInfo fileInfo) {
    this.activity.uploadFile(fileInfo);
    this.activity.mListData.add(fileInfo);
    this.activity.adapter.notifyDataSetChanged();
    // Posting runs the scroll on a later pass of the UI thread, after the adapter change has had a
    // chance to lay out the new row.
    this.activity.scrollView.post(new GmAttachmentScrollRunnable(this));
  }
}
