/*
 * Same flow as EvectionAttachmentUploadListener: upload the renamed file, add it to mListData,
 * refresh the adapter, then post a scroll to the bottom.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class EvectionUploadListener implements FileRenameListener {
    final EvectionActivity activity;

    EvectionUploadListener(EvectionActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
		activity.mListData.add(fileInfo);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new EvectionUploadScrollRunnable(this));
	}

}
