package com.norlaro.maintain.util;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * @Title: RequestQueueHolder
 * @Package com.norlaro.maintain.util
 */
public class RequestQueueHolder {

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    /**
     * Throws until init has run; call init once at startup.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue != null) {
            return requestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    /**
     * Creates the request queue and the image loader.
     *
     * @param context
     */
    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        int cacheSize = 1024 * 1024 * memClass / 8;
        imageLoader = new ImageLoader(requestQueue, new MemoryImageCache(cacheSize));
    }
}
