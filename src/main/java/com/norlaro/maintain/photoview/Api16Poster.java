package com.norlaro.maintain.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * API 16 and later: runs the runnable on the next animation frame.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class Api16Poster {

	static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
