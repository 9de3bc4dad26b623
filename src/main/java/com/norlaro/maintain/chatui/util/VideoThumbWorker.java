/*
 * Loads video thumbnails into ImageViews off the main thread. loadImage shows a cached bitmap at
 * once, or tags the view with a ThumbTask that decodes, scales and caches the frame and then sets
 * the image. The view's tag ties each view to its newest task, so a recycled view ignores results
 * from older tasks. pauseWork and exitTasksEarly are shared between the UI thread and the task
 * threads, and setPauseWork blocks tasks on pauseWorkLock until work resumes. addImageCache has to
 * run before loadImage for any result to be cached.
 */
package com.norlaro.maintain.chatui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 视频缩略图加载器：后台线程从视频文件取缩略图，按 imageSize 缩放，放入内存缓存后显示。
 * 滑动时可暂停加载（setPauseWork / setLoadingPaused），界面退出时可让未完成的任务尽早结束。
 */
public class VideoThumbWorker {

	private final Context context;
	private int imageSize;
	private Bitmap loadingBitmap;
	/**
	 * Null until addImageCache runs; every use checks for null, so without it thumbnails load but
	 * are never cached.
	 */
	private LruCache<String, Bitmap> memoryCache;
	private boolean exitTasksEarly = false;
	/**
	 * Read and written under pauseWorkLock; tasks wait while it is true.
	 */
	private boolean pauseWork = false;
	private final Object pauseWorkLock = new Object();

	public VideoThumbWorker(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	/** 加载过程中显示的占位图 */
	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public void setImageSize(int size) {
		imageSize = size;
	}

	/** 建立内存缓存；fragmentManager 为宿主界面的，缓存只在本界面内使用 */
	public void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		memoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes entries in KB so the limit, also in KB, applies: a 96x96 ARGB_8888 bitmap
				// has 384-byte rows, so 384*96/1024 = 36.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	/** 加载 path 视频的缩略图到 imageView；已在缓存里的直接显示 */
	public void loadImage(String path, ImageView imageView) {
		if (path == null) {
			return;
		}
		Bitmap cached = memoryCache != null ? memoryCache.get(path) : null;
		if (cached != null) {
			// Cancelling and untagging keeps an older task from overwriting the cached bitmap when
			// it finishes.
			if (imageView.getTag() instanceof ThumbTask) {
				((ThumbTask) imageView.getTag()).cancel(true);
				imageView.setTag(null);
			}
			imageView.setImageBitmap(cached);
			return;
		}
		Object tag = imageView.getTag();
		if (tag instanceof ThumbTask) {
			ThumbTask running = (ThumbTask) tag;
			// The same path is already loading into this view, so no second task is started.
			if (path.equals(running.path)) {
				return;
			}
			running.cancel(true);
		}
		ThumbTask task = new ThumbTask(path, imageView);
		// onPostExecute compares against this tag, so only the newest task for the view may set
		// its image.
		imageView.setTag(task);
		if (loadingBitmap != null) {
			imageView.setImageDrawable(new BitmapDrawable(context.getResources(), loadingBitmap));
		}
		// The thread pool lets several thumbnails decode in parallel instead of one after another.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 界面退出时为 true：未开始解码的任务直接结束 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		// Resuming wakes paused tasks so they reach the exitTasksEarly check and end instead of
		// waiting indefinitely.
		setPauseWork(false);
	}

	/** 暂停或恢复后台解码（如点选、快速滑动时） */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!pauseWork) {
				// Wakes every waiting task; each one re-checks pauseWork in its loop.
				pauseWorkLock.notifyAll();
			}
		}
	}

	public void setLoadingPaused(boolean paused) {
		setPauseWork(paused);
	}

	/** 内存缓存无需写盘，这里只让等待的任务继续 */
	public void flushCache() {
		setPauseWork(false);
	}

	public void clearCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
		final String path;
		private final WeakReference<ImageView> imageViewRef;

		ThumbTask(String path, ImageView imageView) {
			this.path = path;
			this.imageViewRef = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// cancel(true) interrupts a waiting thread, which ends the wait with null.
			synchronized (pauseWorkLock) {
				while (pauseWork && !isCancelled()) {
					try {
						pauseWorkLock.wait();
					} catch (InterruptedException e) {
						return null;
					}
				}
			}
			if (isCancelled() || exitTasksEarly) {
				return null;
			}
			// Returns null for files it can't read; then nothing is cached and the placeholder
			// stays.
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
			if (bitmap != null && imageSize > 0) {
				// Crops to an imageSize square; with imageSize 0 or less the MINI_KIND frame is
				// kept unchanged.
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageSize, imageSize);
			}
			if (bitmap != null && memoryCache != null) {
				// Cached even if the view has moved on, so a later loadImage for the same path
				// hits the cache.
				memoryCache.put(path, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView imageView = imageViewRef.get();
			// The weak reference lets a discarded view be collected, and the tag check drops
			// results for views bound to another task.
			if (isCancelled() || exitTasksEarly || imageView == null || imageView.getTag() != this) {
				return;
			}
			// Clearing the tag marks the view idle, so loadImage no longer treats the path as
			// still loading.
			imageView.setTag(null);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
