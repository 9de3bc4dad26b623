/*
 * Animation that moves the layout's target view toward originalOffsetTop. On each frame it
 * computes the wanted top and then shifts the target by the difference from its current top.
 */
package com.norlaro.maintain.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class TargetOffsetAnimation extends Animation {
	final SwipeRefreshLayout layout;

	TargetOffsetAnimation(SwipeRefreshLayout swipeRefreshLayout) {
		this.layout = swipeRefreshLayout;
	}

	@Override
	public void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		int i;

		// When from already equals originalOffsetTop, the wanted top is 0. Otherwise it is
		// interpolated linearly. For example, from 120 to 0 at time 0.25 gives 120 + (int) (-120 *
		// 0.25) = 90.
		if (this.layout.from != this.layout.originalOffsetTop)
			i = this.layout.from + (int) ((this.layout.originalOffsetTop - this.layout.from)
					* interpolatedTime);
		else
			i = 0;
		// setTargetOffsetTopAndBottom takes a relative shift. With a wanted top of 90 and a
		// current top of 100, j is -10.
		int j = i - this.layout.target.getTop();
		this.layout.setTargetOffsetTopAndBottom(j);
	}
}
