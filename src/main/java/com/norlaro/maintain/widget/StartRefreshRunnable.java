/*
 * Posted task that marks the layout as returning to its start position. It then animates the
 * target from its current offset plus top padding back toward the start, using
 * returnToStartPositionListener.
 */
package com.norlaro.maintain.widget;

class StartRefreshRunnable implements Runnable {
	final SwipeRefreshLayout layout;

	StartRefreshRunnable(SwipeRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		this.layout.returningToStart = true;
		this.layout.animateOffsetToStartPosition(this.layout.currentTargetOffsetTop + this.layout.getPaddingTop(),this.layout.returnToStartPositionListener);
	}
}
