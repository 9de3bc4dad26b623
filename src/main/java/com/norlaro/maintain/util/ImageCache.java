/*
 * One process-wide LruCache of bitmaps keyed by local path, sized in bytes up to an eighth of the
 * VM's max heap. getInstance is synchronized, so concurrent first calls still create one instance.
 * putBitmap returns the bitmap that was stored under the key before, or null.
 */
package com.norlaro.maintain.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片的内存缓存（单例），以本地路径为键
 */
public class ImageCache {

	private static ImageCache instance;

	private final LruCache<String, Bitmap> cache;

	private ImageCache() {
		// 使用可用内存的1/8
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Row bytes times height counts each bitmap's pixel memory, matching the
				// byte-based limit.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Bitmap putBitmap(String key, Bitmap bitmap) {
		return cache.put(key, bitmap);
	}
}
