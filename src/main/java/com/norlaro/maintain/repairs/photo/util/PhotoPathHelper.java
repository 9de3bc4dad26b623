package com.norlaro.maintain.repairs.photo.util;

import com.norlaro.maintain.MaintainApplication;

import java.io.File;

/**
 * 
 * 缓存文件帮助类
 */
public class PhotoPathHelper {

	public static String dirName = "takephoto";
	private static int count;

	/**
	 * 获取图片存储目录
	 * 
	 * @param storeType
	 *            储存类型
	 */
	public static String getPhotoPath(String storeType) {
		MaintainApplication.getInstance();
		PhotoPathManager mannager = PhotoPathManager
				.getInstance(MaintainApplication.appContext);
		return mannager.getPhotoDir(storeType);
	}

	/**
	 * 以当前时间(毫秒值)创建一个文件名
	 * 
	 * @param photoPath
	 *            储存类型，决定所在目录
	 * @return 文件名和完整路径
	 */
	public static String[] createPhotoFile(String photoPath, String storeType) {
		// Index 0 holds the file name and index 1 the full path. No file is created here.
		String[] file = new String[2];
		// The current milliseconds and a running count are used as the name, e.g. 1234567890123_0.jpg.
		String imageName = System.currentTimeMillis() + "_" + count++;
		imageName = imageName+ ".jpg";
		// photoPath is the argument that picks the subdirectory passed to getPhotoPath.
		String imagePath = PhotoPathHelper.getPhotoPath(photoPath) + File.separator + imageName;
		file[0] = imageName;
		file[1] = imagePath;
		return file;
	}

}
