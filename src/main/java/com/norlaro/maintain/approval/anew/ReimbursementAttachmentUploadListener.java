/*
 * After a file is renamed, uploads it via ReimbursementActivity, appends it to mListData and
 * refreshes the adapter. It then posts a ReimbursementAttachmentScrollRunnable so the new
 * attachment row comes into view.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class ReimbursementAttachmentUploadListener implements FileRenameListener{
  final ReimbursementActivity activity;

  ReimbursementAttachmentUploadListener(ReimbursementActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onRenamed(FileInfo fileInfo) {
    this.activity.uploadFile(fileInfo);
    this.activity.mListData.add(fileInfo);
    this.activity.adapter.notifyDataSetChanged();
    // Posting delays the scroll until after the UI thread has had a chance to lay out the added
    // row.
    this.activity.scrollView.post(new ReimbursementAttachmentScrollRunnable(this));
  }
}
