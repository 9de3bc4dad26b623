/*
 * Toggles the completed section of OnlineRecvFragment and loads page 0 the first time. It hides
 * the underway section, then lets setExpandStatus update the headers.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class RecvCompletedHeaderClickListener implements View.OnClickListener {

	private final OnlineRecvFragment onlineRecvFragment;

	RecvCompletedHeaderClickListener(
			OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public void onClick(View v) {
		// 尚未加载过,则当前页数设为0并加载
		if (onlineRecvFragment.completedCurPage == -1) {
			// Type 3 selects the completed list; the pre-increment turns the -1 marker into 0, so
			// this branch runs only once.
			onlineRecvFragment.loadMore(
					3,
					++onlineRecvFragment.completedCurPage,
					onlineRecvFragment.completedRefresh);
		}
		if (onlineRecvFragment.completedRefresh.getVisibility() == View.VISIBLE) {
			onlineRecvFragment.completedRefresh.setVisibility(View.GONE);
		} else {
			onlineRecvFragment.completedRefresh
					.setVisibility(View.VISIBLE);
		}
		onlineRecvFragment.underwayRefresh.setVisibility(View.GONE);
		onlineRecvFragment.setExpandStatus();
	}
}
