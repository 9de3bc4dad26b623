/*
 * Extends ScrollView with one optional listener that hears each scroll change after the platform
 * has handled it.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置变化的ScrollView
 */
public class ScrollObverser extends ScrollView {

	/**
	 * Null means nobody listens; a new setter call replaces the one listener.
	 */
	private ScrollChangedListener scrollViewListener = null;

	public ScrollObverser(Context context) {
		super(context);
	}

	public ScrollObverser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollObverser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollChangedListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			// The view passes itself, so one listener can serve several of these views; this runs
			// only after the superclass has processed the change.
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
