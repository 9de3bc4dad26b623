/*
 * On rename, uploads the file for the leave detail screen, appends it to fileData and notifies
 * fileAdapter so the new row appears.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileRenameListener;

class LeaveFileUploadListener2 implements FileRenameListener {
	final MyLeaveDelActy activity;
	
	LeaveFileUploadListener2(MyLeaveDelActy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRenamed(FileInfo fileInfo) {
		activity.uploadFile(fileInfo);
    	activity.fileData.add(fileInfo);
    	activity.fileAdapter.notifyDataSetChanged();
	}
}
