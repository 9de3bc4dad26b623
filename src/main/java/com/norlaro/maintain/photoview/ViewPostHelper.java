/*
 * Runs a runnable around the next display frame, handing it to Api16Poster on API 16 and later.
 */
package com.norlaro.maintain.photoview;

import android.os.Build;
import android.view.View;

/**
 * 图片查看帮助类
 */

public class ViewPostHelper {
    /**
     * 执行view的runnable
     */
    public static void postOnNextFrame(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Api16Poster.postOnAnimation(view, r);
        } else {
            // With integer division, 1000 / 60 gives 16 ms, roughly one frame at 60 fps.
            view.postDelayed(r, 1000 / 60);
        }
    }
}
