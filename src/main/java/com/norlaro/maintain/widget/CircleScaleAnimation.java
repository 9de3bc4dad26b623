/*
 * Shrinks the end progress bar's center circle: each frame sets endProgressBar's radius by moving
 * linearly from fromPercentage down to zero.
 */
package com.norlaro.maintain.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CircleScaleAnimation extends Animation {
	final SwipeRefreshLayout layout;

	CircleScaleAnimation(SwipeRefreshLayout swipeRefreshLayout) {
		this.layout = swipeRefreshLayout;
	}

	@Override
	public void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// With fromPercentage 0.6 and interpolatedTime 0.25 this gives 0.6 - 0.15 = 0.45.
		float f = this.layout.fromPercentage + (0.0F - this.layout.fromPercentage) * interpolatedTime;
		this.layout.endProgressBar.setRadius(f);
	}
}
