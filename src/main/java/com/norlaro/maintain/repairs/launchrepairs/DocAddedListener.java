/*
 * Runs once a document has been renamed. It starts the upload, appends the file to the attachment
 * list, refreshes the adapter and scrolls the page to the bottom.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class DocAddedListener implements FileRenameListener {
	final LaunchRepairsActivity activity;

	DocAddedListener(LaunchRepairsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRenamed(FileInfo file) {
		activity.uploadFile(file);
		activity.mListData.add(file);
		activity.adapter.notifyDataSetChanged();
		// Posting defers the scroll until after the new row has been laid out.
		activity.scrollView.post(new DocAddedScrollRunnable(this));
	}

}
