/*
 * Confirmation callback that loads the next page of logs into the fragment's sharedLogRefresh
 * layout.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class LogLoadMoreListener implements ConfirmCallback {

    final LogFragment fragment;

	LogLoadMoreListener(LogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm() {
		fragment.loadLogMore(fragment.sharedLogRefresh);
	}

}
