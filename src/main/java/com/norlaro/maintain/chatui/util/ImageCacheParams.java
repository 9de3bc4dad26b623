/*
 * Holds the memory-cache limit in kilobytes that VideoThumbWorker hands to its LruCache.
 */
package com.norlaro.maintain.chatui.util;

/**
 * 缩略图内存缓存的参数
 */
public class ImageCacheParams {

	/** 内存缓存大小，单位 KB，默认 5MB */
	int memCacheSize = 1024 * 5;

	/**
	 * 按可用内存的百分比设置内存缓存大小，percent 取 0.01 到 0.8
	 */
	public void setMemCacheSizePercent(float percent) {
		if (percent < 0.01f || percent > 0.8f) {
			throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
					+ "between 0.01 and 0.8 (inclusive)");
		}
		// maxMemory is in bytes, so dividing by 1024 gives KB to match sizeOf: 0.25 of a 64 MB
		// heap gives 16384.
		memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}
}
