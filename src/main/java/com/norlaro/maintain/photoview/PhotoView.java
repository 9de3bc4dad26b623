/*
 * Extends ImageView and hands touch handling to a PhotoAttacher built in the constructor. The tap
 * and long-press listener setters forward to the attacher. Each image setter and each size change
 * calls attacher.update(), so the attacher always works from the current drawable and bounds.
 */
package com.norlaro.maintain.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可以手势缩放的ImageView（见PhotoAttacher）。每次换图片或尺寸变化后，图片重新完整居中显示。
 */
public class PhotoView extends ImageView {

	/**
	 * Set once in the constructor and never replaced. It is null only while the ImageView
	 * superclass constructor is running.
	 */
	private PhotoAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		attacher = new PhotoAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	public void setOnViewTapListener(ViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	/**
	 * The attacher takes all touches, so long presses are reported through it.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		// Not passed to super, so the view's own long-click listener stays unset and only the
		// attacher reports long presses.
		attacher.setOnLongClickListener(listener);
	}

	// The image setters run from ImageView's own constructor too, before the attacher exists.

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Needs no null check: size changes come from layout, which runs only after the
		// constructor has created the attacher.
		attacher.update();
	}
}
