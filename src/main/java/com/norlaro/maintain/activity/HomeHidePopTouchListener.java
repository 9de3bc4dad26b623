/*
 * On any touch, it asks HomeFragment to hide its popup window, then returns false so the view
 * still handles the event.
 */
package com.norlaro.maintain.activity;

import android.view.MotionEvent;
import android.view.View;

class HomeHidePopTouchListener implements View.OnTouchListener{
	final HomeFragment homeFragment;
	HomeHidePopTouchListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		homeFragment.hidePopwindow();
		return false;
	}
}
