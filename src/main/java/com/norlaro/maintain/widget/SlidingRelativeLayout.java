/*
 * Turns a fraction into a translation scaled by the layout's width or height, so an animator can
 * slide it by whole sizes. Before the first layout the size is still zero, so the fraction is
 * stored and a pre-draw listener is registered.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 可按自身宽高的比例平移的RelativeLayout，用于属性动画"xFraction"/"yFraction"滑入滑出。
 * 还没有测量时，比例先记下，等到第一次绘制前再生效。
 */
public class SlidingRelativeLayout extends RelativeLayout {

	float xFraction = 0;
	float yFraction = 0;
	ViewTreeObserver.OnPreDrawListener preDrawListener = null;

	public SlidingRelativeLayout(Context context) {
		super(context);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 1 shifts the layout right by its full width, -1 left by its full width.
	 */
	public void setXFraction(float fraction) {
		this.xFraction = fraction;
		// A width of zero means the view has not been laid out yet, and width × fraction would
		// move nothing. The value is kept, and the pre-draw listener is added only once.
		if (getWidth() == 0) {
			if (preDrawListener == null) {
				preDrawListener = new XFractionPreDrawListener(this);
				getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
			return;
		}
		// For example, a width of 400 and a fraction of 0.5 give translationX 200, which is half
		// the layout off to the right.
		setTranslationX(getWidth() * fraction);
	}

	/**
	 * 1 shifts the layout down by its full height, -1 up by its full height.
	 */
	public void setYFraction(float fraction) {
		this.yFraction = fraction;
		// Zero height works the same way as zero width in setXFraction.
		if (getHeight() == 0) {
			if (preDrawListener == null) {
				preDrawListener = new YFractionPreDrawListener(this);
				getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
			return;
		}
		// For example, a height of 600 and a fraction of -1 give translationY -600, which moves
		// the layout fully above its place.
		setTranslationY(getHeight() * fraction);
	}
}
