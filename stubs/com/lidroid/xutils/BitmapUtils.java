// Stand-in for xUtils 2 (com.lidroid.xutils): display() shows an image from an http(s) URL or a local path in a
// view (ImageView content, else the background): the configured loading image first, then the decoded bitmap
// (scaled down to about the view's or the screen's size), or the configured failed image. Loading runs on
// background threads; URLs are downloaded once into a disk cache (cacheDir/xBitmapCache, file named by the URL's
// MD5) and decoded bitmaps are kept in a shared memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "BitmapUtils");
		t.setDaemon(true);
		return t;
	});
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The uri each view waits for (main thread only); a later display() on the same view wins. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;
	private final File diskCacheDir;
	private final Handler main = new Handler(Looper.getMainLooper());
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
		this.diskCacheDir = new File(context.getCacheDir(), "xBitmapCache");
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	/** The downloaded file of this URL, or null while it is not on disk. */
	public File getBitmapFileFromDiskCache(String uri) {
		File file = diskFile(uri);
		return file.exists() ? file : null;
	}

	public void display(final View view, final String uri) {
		Bitmap cached = uri == null ? null : MEMORY.get(uri);
		if (cached != null) {
			PENDING.remove(view);
			show(view, cached);
			return;
		}
		if (loadingImage != 0) showResource(view, loadingImage);
		PENDING.put(view, uri);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		final int width = view.getWidth() > 0 ? view.getWidth() : screen.widthPixels;
		final int height = view.getHeight() > 0 ? view.getHeight() : screen.heightPixels;
		final Bitmap.Config config = bitmapConfig;
		final int failed = loadFailedImage;
		POOL.execute(() -> {
			final Bitmap bitmap = uri == null ? null : load(uri, width, height, config);
			main.post(() -> {
				if (!PENDING.containsKey(view) || !Objects.equals(PENDING.get(view), uri)) return;
				PENDING.remove(view);
				if (bitmap != null) {
					MEMORY.put(uri, bitmap);
					show(view, bitmap);
				} else if (failed != 0) {
					showResource(view, failed);
				}
			});
		});
	}

	private Bitmap load(String uri, int width, int height, Bitmap.Config config) {
		File file;
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			file = diskFile(uri);
			if (!file.exists() && !download(uri, file)) return null;
		} else {
			file = new File(uri.startsWith("file://") ? uri.substring(7) : uri);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) return null;
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		options.inPreferredConfig = config;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static boolean download(String uri, File file) {
		File part = new File(file.getPath() + ".tmp");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
			connection.setConnectTimeout(15 * 1000);
			connection.setReadTimeout(15 * 1000);
			try {
				if (connection.getResponseCode() / 100 != 2) return false;
				file.getParentFile().mkdirs();
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1; ) {
						out.write(buf, 0, n);
					}
				}
			} finally {
				connection.disconnect();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			part.delete();
			return false;
		}
	}

	private File diskFile(String uri) {
		try {
			StringBuilder name = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"))) {
				name.append(String.format("%02x", b));
			}
			return new File(diskCacheDir, name.toString());
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static void showResource(View view, int resId) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		} else {
			view.setBackgroundResource(resId);
		}
	}
}
