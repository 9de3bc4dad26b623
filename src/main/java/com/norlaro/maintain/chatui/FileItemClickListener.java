/*
 * Opens a group file when its row is tapped. If a file exists at the stored path, it is handed to
 * the system opener. Otherwise it is downloaded from the file's uuid to a name built from that
 * path, and FileDownloadCallback reports the progress. Rows with an empty path do nothing.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

class FileItemClickListener implements View.OnClickListener {
	final GroupFileListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;
	FileItemClickListener(GroupFileListAdapter adapter, int groupPosition, int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	@Override
	public void onClick(View v) {
		// 本地文件存在则直接打开，否则先下载
		if (!TextUtil.isEmpty(adapter.activity.childList.get(groupPosition).get(childPosition).getFilePath())) {
			File file = new File(adapter.activity.childList.get(groupPosition).get(childPosition).getFilePath());
			if (file.exists()) {
				FileUtils2.openFile(file, adapter.activity);
			} else {
				FileInfo file2 = adapter.activity.childList.get(groupPosition).get(childPosition);
				HttpUtils httpUtils = new HttpUtils();
				String fileName;
				// With no dot the whole path is the base name; otherwise the path is split at the
				// last dot, so a/b.pdf gives base a/b and extension pdf.
				if (file2.getFilePath().lastIndexOf(".") == -1) {
					fileName = FileUtils2.buildFileName("", "", file2.getFilePath(), "", "", 1);
				} else {
					fileName = FileUtils2.buildFileName("", "",
							file2.getFilePath().substring(0,
									file2.getFilePath().lastIndexOf(".")),
							".", file2.getFilePath().substring(
									file2.getFilePath().lastIndexOf(".") + 1), 1);
				}

				file2.setHandler(httpUtils.download(file2.getUuid(), fileName,
						new FileDownloadCallback(this,groupPosition,childPosition,file2)));
			}

		}
	}
}
