/*
 * Starts the activity's upload with the FileInfo delivered when renaming completes, in the same
 * way as FileSelectCallbackA.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileSelectCallbackB implements FileRenameListener {
	final GroupFileActy activity;
	FileSelectCallbackB(GroupFileActy activity){
		this.activity = activity;
	}
	@Override
	public void onRenamed(FileInfo info) {
		activity.uploadFile(info);
	}
}
