/*
 * Runs after a picked file has been renamed on the purchase declare screen: starts its upload,
 * adds it to the attachment list, refreshes the adapter, then scrolls to the bottom.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class ApprovalFileUploadListener implements FileRenameListener {
	final ApprivalDeclareActivity activity;
	
	ApprovalFileUploadListener(ApprivalDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
    	activity.mListData.add(fileInfo);
    	activity.adapter.notifyDataSetChanged();
    	// Queued with post on the scroll view, so the scroll runs after this callback has
    	// returned.
    	activity.scrollView.post(new ScrollToBottomTask(this));
	}
}
