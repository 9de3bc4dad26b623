package com.norlaro.maintain.activity;

/**
 * Runnable that scrolls the device screen's scroll view back to position (0, 0).
 */
class ScrollTopRunnable implements Runnable {
	final ViewDeviceActy activity;

	ScrollTopRunnable(ViewDeviceActy activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.scrollview.scrollTo(0, 0);
	}
}
