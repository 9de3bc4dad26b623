/*
 * Hides the declare popup on any touch event that reaches this view.
 */
package com.norlaro.maintain.approval.activity;

import android.view.MotionEvent;
import android.view.View;

class DeclarePopTouchListener implements View.OnTouchListener {
	final MyDeclareActivity activity;
	
	DeclarePopTouchListener(MyDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hidePopwindow();
		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	}
}
