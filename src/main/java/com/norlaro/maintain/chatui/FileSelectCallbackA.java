/*
 * Hands a FileInfo to the activity's upload as soon as renaming finishes, so the upload starts
 * only after the name is settled.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class FileSelectCallbackA implements FileRenameListener {
	final GroupFileActy activity;
	FileSelectCallbackA(GroupFileActy activity){
		this.activity = activity;
	}
	@Override
	public void onRenamed(FileInfo info) {
		activity.uploadFile(info);
	}
}
