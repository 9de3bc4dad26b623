/*
 * Once a file is renamed, uploads it through ProcurementActivity, adds it to mListData and
 * refreshes the adapter. A ProcurementScrollRunnable then scrolls to the new row.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class ProcurementUploadListener implements FileRenameListener {
  final ProcurementActivity activity;

  ProcurementUploadListener(ProcurementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRenamed(final FileInfo fileInfo) {
    this.activity.uploadFile(fileInfo);
    this.activity.mListData.add(fileInfo);
    this.activity.adapter.notifyDataSetChanged();
    // The scroll is posted so that it runs after the list has had a chance to take the added row.
    this.activity.scrollView.post(new ProcurementScrollRunnable(this));
  }
}
