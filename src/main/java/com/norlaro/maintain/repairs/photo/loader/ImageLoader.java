/*
 * Loads images into ImageViews on pool threads and keeps soft-referenced bitmaps keyed by path.
 * displayImage clears the view and submits a LoadTask, which decodes the image and caches it
 * through cacheBitmap. The task then posts a DisplayTask to handler so the listener is called
 * there. loadBitmap reads the image bounds first, then decodes a subsampled copy that is at most
 * 256 pixels per side. getInstance returns one shared instance.
 */
package com.norlaro.maintain.repairs.photo.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader extends Activity {

    private static ImageLoader instance = null;
    public Handler handler = new Handler();
    public final String tag = getClass().getSimpleName();

    /**
     * Soft references let the garbage collector drop bitmaps when memory runs short, so a key may
     * remain after its bitmap is gone; all access locks this map.
     */
    private static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * For example, four processors give five worker threads.
     */
    ExecutorService executor = Executors.newFixedThreadPool(cpuCount + 1);

    private ImageLoader() {

    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    void cacheBitmap(String path, Bitmap bitmap) {
        // Empty paths and null bitmaps are not stored.
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            synchronized (bitmapCache) {
                bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
            }
        }
    }

    public Bitmap loadBitmap(String filePath) throws IOException {
        Bitmap bitmap = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(new File(filePath)));
            BitmapFactory.Options opts = null;
            opts = new BitmapFactory.Options();
            // The first pass reads only the width and height into opts, without allocating pixels;
            // that stream is used up, so a new one is opened for the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            // 按2的幂缩小，直到宽高都不超过256
            int scale = 0;
            while (true) {
                if ((opts.outWidth >> scale <= 256) && (opts.outHeight >> scale <= 256)) {
                    in = new BufferedInputStream(new FileInputStream(new File(filePath)));
                    // For example, an image of 1000x600: at scale 1, 1000>>1 is 500, which is over
                    // 256; at scale 2, the sides are 250 and 150, so inSampleSize is 4.
                    opts.inSampleSize = (int) Math.pow(2.0D, scale);
                    opts.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                    break;
                }
                scale++;
            }
        } catch (Exception e) {
            Log.e("fff", e.getMessage());
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return bitmap;
    }

    public Bitmap getCachedBitmap(String filePath, String url) {
        Bitmap b = null;
        try {
            // An empty file path falls back to the URL as the key, the same key that displayImage
            // chooses for caching.
            if (TextUtils.isEmpty(filePath)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                } else {
                    filePath = url;
                }
            }
            synchronized (bitmapCache) {
                if (bitmapCache.containsKey(filePath)) {
                    // This is null when the entry is missing or its bitmap has been collected.
                    b = bitmapCache.get(filePath).get();
                }
            }
        } catch (Exception e) {
        }
        return b;
    }

    //先按本地路径解码，失败再按第二个路径加载
    public void displayImage(ImageView view, String filePath, String imageUrl, ImageLoadListener listener) {
        try {
            boolean isLocal = false;
            String url = null;
            if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(imageUrl)) {
                return;
            } else if (!TextUtils.isEmpty(filePath)) {
                isLocal = true;
                url = filePath;
            } else if (!TextUtils.isEmpty(imageUrl)) {
                isLocal = false;
                url = imageUrl;
            } else {
                return;
            }

            // The view is blanked at once so it does not show an earlier image while the new one
            // loads.
            view.setImageBitmap(null);

            // url is the file path when one is given, otherwise the image URL, and it becomes the
            // cache key.
            LoadTask task = new LoadTask(this, isLocal, filePath, imageUrl, url, listener,
                    view);

            executor.execute(task);
        } catch (Exception e) {
            Log.e("fff", e.getMessage());
        }
    }

}
