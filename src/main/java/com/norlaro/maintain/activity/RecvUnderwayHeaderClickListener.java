/*
 * Toggles the underway section of OnlineRecvFragment, hides the completed one, then calls
 * setExpandStatus. Unlike the completed header, this click starts no page load.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class RecvUnderwayHeaderClickListener implements View.OnClickListener {

	private final OnlineRecvFragment onlineRecvFragment;

	RecvUnderwayHeaderClickListener(
			OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public void onClick(View v) {
		if (onlineRecvFragment.underwayRefresh.getVisibility() == View.VISIBLE) {
			onlineRecvFragment.underwayRefresh.setVisibility(View.GONE);
		} else {
			onlineRecvFragment.underwayRefresh
					.setVisibility(View.VISIBLE);
		}
		onlineRecvFragment.completedRefresh.setVisibility(View.GONE);
		onlineRecvFragment.setExpandStatus();
	}
}
