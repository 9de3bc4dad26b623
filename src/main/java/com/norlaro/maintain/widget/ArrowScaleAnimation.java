/*
 * Shrinks the start progress bar's center circle: each frame sets startProgressBar's radius by
 * moving linearly from the layout's fromPercentage down to zero.
 */
package com.norlaro.maintain.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ArrowScaleAnimation extends Animation {
	final SwipeRefreshLayout layout;

	ArrowScaleAnimation(SwipeRefreshLayout swipeRefreshLayout) {
		this.layout = swipeRefreshLayout;
	}

	@Override
	public void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// With fromPercentage 0.8 and interpolatedTime 0.5 this gives 0.8 - 0.8 * 0.5 = 0.4.
		float f = this.layout.fromPercentage + (0.0F - this.layout.fromPercentage) * interpolatedTime;
		this.layout.startProgressBar.setRadius(f);
	}
}
