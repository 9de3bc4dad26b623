/*
 * Posted task that starts returning a SwipeRefreshLayout to its resting state. It marks the layout
 * as returning. If a progress bar exists and the swipe direction matches the mode, it shrinks the
 * start or end indicator. It then zeroes direction and animates the target offset back.
 */
package com.norlaro.maintain.widget;

class ResetAnimationRunnable implements Runnable {
	final SwipeRefreshLayout layout;

	ResetAnimationRunnable(SwipeRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		this.layout.returningToStart = true;

		if ((this.layout.startProgressBar != null)||(this.layout.endProgressBar != null)) {
			// The scale animations in this package read fromPercentage, so the current percentage
			// is captured here, before either shrink starts.
			this.layout.fromPercentage = this.layout.currentPercentage;
			// A positive direction with mode PULL_FROM_START or BOTH shrinks the start indicator.
			// A negative direction with PULL_FROM_END or BOTH shrinks the end one. A direction of
			// 0 shrinks neither.
			if ((this.layout.direction > 0) && (( this.layout.mode == SwipeRefreshLayout.Mode.PULL_FROM_START)
					|| (this.layout.mode == SwipeRefreshLayout.Mode.BOTH))){
				this.layout.shrinkStartTrigger.setDuration(this.layout.animationDuration);
				this.layout.shrinkStartTrigger.setAnimationListener(this.layout.shrinkAnimationListener);
				// reset() rewinds the reused animation so it can play again from the beginning.
				this.layout.shrinkStartTrigger.reset();
				this.layout.shrinkStartTrigger.setInterpolator(this.layout.interpolator);
				this.layout.startAnimation(this.layout.shrinkStartTrigger);
			}else if((this.layout.direction < 0) && ( this.layout.mode == SwipeRefreshLayout.Mode.PULL_FROM_END
					|| (this.layout.mode == SwipeRefreshLayout.Mode.BOTH))){          
		        	 
				 this.layout.shrinkEndTrigger.setDuration(this.layout.animationDuration);
				 this.layout.shrinkEndTrigger.setAnimationListener(this.layout.shrinkAnimationListener);
				 this.layout.shrinkEndTrigger.reset();
				 this.layout.shrinkEndTrigger.setInterpolator(this.layout.interpolator);
				 this.layout.startAnimation(this.layout.shrinkEndTrigger);
			}
		}
			
		// direction is cleared only after the branch above has read it.
		this.layout.direction = 0;
		this.layout.animateOffsetToStartPosition(this.layout.currentTargetOffsetTop + this.layout.getPaddingTop(), this.layout.returnToStartPositionListener);
	}
}
