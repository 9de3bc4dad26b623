/*
 * Once a file has been renamed, this starts its upload, appends it to the activity's attachment
 * data and refreshes the adapter, then posts a scroll so the new row is brought into view.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class EvectionAttachmentUploadListener implements FileRenameListener {
    final EvectionActivity activity;

    EvectionAttachmentUploadListener(EvectionActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
		activity.mListData.add(fileInfo);
		activity.adapter.notifyDataSetChanged();
		activity.scrollView.post(new EvectionAttachmentScrollRunnable(this));
	}

}
