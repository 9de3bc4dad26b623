/*
 * Hides ApprovalActivity's popup on any touch of the view; returning false lets the touch go on to
 * the view's normal handling.
 */
package com.norlaro.maintain.approval.activity;

import android.view.MotionEvent;
import android.view.View;

class HidePopwindowTouchListener implements View.OnTouchListener {
	final ApprovalActivity activity;

	HidePopwindowTouchListener(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hidePopwindow();
		return false;
	}

}
