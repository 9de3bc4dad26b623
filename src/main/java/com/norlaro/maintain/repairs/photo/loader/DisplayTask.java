/*
 * Hands a loaded bitmap, its view and a key to a listener; LoadTask posts it to the loader's
 * handler, so the callback runs on that handler's thread.
 */
package com.norlaro.maintain.repairs.photo.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图像显示回调方法
 * 
 */
class DisplayTask implements Runnable {
	final LoadTask task;
	private final ImageLoadListener listener;
	private final ImageView view;
	private final Bitmap bitmap;
	private final String key;

	DisplayTask(LoadTask task,ImageLoadListener listener,ImageView view,Bitmap bitmap,String key) {
		this.task = task;
		this.listener=listener;
		this.view=view;
		this.bitmap=bitmap;
		this.key=key;
	}

	@Override
	public void run() {
		listener.onImageLoaded(view, bitmap, key);
	}
}
