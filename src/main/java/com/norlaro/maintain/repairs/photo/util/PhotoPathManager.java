/*
 * Chooses and creates the folder where pictures of a given storage type are saved. One shared
 * instance keeps the first non-null context it is given. getPhotoDir creates the chosen directory
 * if it is missing and returns its absolute path.
 */
package com.norlaro.maintain.repairs.photo.util;

import android.content.Context;
import android.os.Environment;

import com.norlaro.maintain.repairs.photo.helper.StorageUtils;

import java.io.File;

/**
 * 应用图片目录管理类，根据SD卡是否存在、手机存储空间，自动选择合适的目录存储图片
 *
 */
public class PhotoPathManager {

	/**
	 * Created on the first getInstance call; later calls do not use the context they pass.
	 */
	private static PhotoPathManager instance = null;
	Context context = null;

	private PhotoPathManager(Context context) {
		if (this.context == null && context != null) {
			this.context = context;
		}
	}

	public static PhotoPathManager getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoPathManager(context);
		}
		return instance;
	}


	/**
	 * 获取图片存储目录
	 */
	public String getPhotoDir(String storeType) {
		// External storage is used when it is mounted or removable and its pictures directory is
		// available, giving <external pictures>/takephoto/<storeType>. Both fallbacks drop storeType:
		// <data dir>/takephoto, or otherwise <files dir>/takephoto.
		if ((android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())||Environment.isExternalStorageRemovable())
				&& context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null) {
			// getExternalFilesDir gives the app's own pictures folder on external storage, so the
			// type folder sits inside it.
			File appDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator + PhotoPathHelper.dirName + File.separator + storeType);
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			return appDir.getAbsolutePath();
		} else {
			// StorageUtils returns null when it cannot read the data directory, which sends the
			// call to the app's internal files folder.
			if(StorageUtils.getDataDirectory() != null){
				File file = new File(StorageUtils.getDataDirectory() + File.separator + PhotoPathHelper.dirName);
				if(!file.exists()){
					file.mkdirs();
				}
				return file.getAbsolutePath();
			}else
			{								//获取目录文件
				// The app's internal files directory is used last and, like the data directory
				// branch, ignores storeType.
				File file = new File(context.getFilesDir().getPath()+ File.separator + PhotoPathHelper.dirName);
				if(!file.exists()){
					file.mkdirs();
				}
				return file.getAbsolutePath();
			}

		}
	}

}
