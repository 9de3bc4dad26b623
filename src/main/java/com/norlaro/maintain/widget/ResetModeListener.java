/*
 * Listener that, when its animation ends, clears the layout's current target offset and sets its
 * current mode to DISABLED.
 */
package com.norlaro.maintain.widget;

import android.view.animation.Animation;

class ResetModeListener extends BaseAnimationListener {
	final SwipeRefreshLayout layout;

	/**
	 * The first argument goes to BaseAnimationListener. The second is the layout whose fields
	 * onAnimationEnd resets.
	 */
	ResetModeListener(SwipeRefreshLayout layout,SwipeRefreshLayout owner) {
		super(layout);
		this.layout = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.layout.currentTargetOffsetTop = 0;
		this.layout.currentMode = SwipeRefreshLayout.Mode.DISABLED;
	}
}
