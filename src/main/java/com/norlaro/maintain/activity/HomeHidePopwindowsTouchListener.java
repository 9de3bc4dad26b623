/*
 * On any touch, it calls HomeFragment.hidePopwindows and returns false, letting the touched view
 * go on processing the same event.
 */
package com.norlaro.maintain.activity;

import android.view.MotionEvent;
import android.view.View;

class HomeHidePopwindowsTouchListener implements View.OnTouchListener{
	final HomeFragment homeFragment;
	HomeHidePopwindowsTouchListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		homeFragment.hidePopwindows();
		return false;
	}
}
