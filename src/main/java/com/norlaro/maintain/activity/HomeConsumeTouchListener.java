/*
 * Touch listener that returns true for every event, so each touch counts as consumed by this
 * listener.
 */
package com.norlaro.maintain.activity;

import android.view.MotionEvent;
import android.view.View;

class HomeConsumeTouchListener implements View.OnTouchListener{
	final HomeFragment homeFragment;
	HomeConsumeTouchListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}
}
