package com.norlaro.maintain.widget;

import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw listener. It unregisters the layout's preDrawListener and reapplies the stored
 * yFraction once the layout has been measured and laid out. Returning true lets the current draw
 * go ahead.
 */
class YFractionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final SlidingRelativeLayout layout;

	YFractionPreDrawListener(SlidingRelativeLayout SlidingRelativeLayout) {
		this.layout = SlidingRelativeLayout;
	}

	@Override
	public boolean onPreDraw() {
		this.layout.getViewTreeObserver().removeOnPreDrawListener(
				this.layout.preDrawListener);
		this.layout.setYFraction(this.layout.yFraction);
		return true;
	}
}
