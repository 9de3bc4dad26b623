package com.norlaro.maintain.util;

import com.norlaro.maintain.bean.FileInfo;

/**
 * 文件重命名确认后的回调
 */
public interface FileRenameListener {

	/**
	 * @param fileInfo 已改名的文件（filename、filePath为新值）
	 */
	void onRenamed(FileInfo fileInfo);
}
