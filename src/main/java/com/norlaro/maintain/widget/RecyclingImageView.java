/*
 * Shows a thumbnail and drops its drawable whenever the view leaves the window.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 网格里的缩略图：离开窗口时放开图片，让缓存可以回收它
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// This drops the view's reference to the image; the superclass detach runs afterwards.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}
}
