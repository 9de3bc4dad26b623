/*
 * Serves as Volley's ImageLoader cache, storing bitmaps under their URL in an LruCache. The limit
 * given to the constructor is counted in bytes through sizeOf.
 */
package com.norlaro.maintain.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片加载用的内存缓存，按图片占用的字节数计算大小
 */
public class MemoryImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * @param cacheSize 缓存的最大字节数
	 */
	public MemoryImageCache(int cacheSize) {
		super(cacheSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
