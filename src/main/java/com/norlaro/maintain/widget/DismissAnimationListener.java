/*
 * Animation listener that dismisses the AvatorDialog passed to it when the animation ends. It
 * ignores the start and repeat events.
 */
package com.norlaro.maintain.widget;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
	final AvatorDialog dialog;

	DismissAnimationListener(AvatorDialog avatorDialog) {
		this.dialog = avatorDialog;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.dialog.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
