package com.norlaro.maintain.widget;

import android.view.animation.Animation;

/**
 * Animation listener of a SwipeRefreshLayout that ignores every event; subclasses override only
 * the ones they need.
 */
class BaseAnimationListener implements Animation.AnimationListener {
	final SwipeRefreshLayout swipeLayout;

	BaseAnimationListener(SwipeRefreshLayout layout) {
		this.swipeLayout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
