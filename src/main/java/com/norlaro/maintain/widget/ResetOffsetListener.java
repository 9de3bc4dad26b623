/*
 * Listener that sets the layout's currentPercentage to zero when its animation ends. The first
 * constructor argument goes to the base class.
 */
package com.norlaro.maintain.widget;

import android.view.animation.Animation;

class ResetOffsetListener extends BaseAnimationListener {
	final SwipeRefreshLayout layout;

	ResetOffsetListener(SwipeRefreshLayout layout,SwipeRefreshLayout owner) {
		super(layout);
		this.layout = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.layout.currentPercentage = 0.0F;
	}
}
