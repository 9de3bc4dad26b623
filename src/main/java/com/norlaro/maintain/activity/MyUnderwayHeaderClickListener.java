/*
 * Toggles the underway section of OnlineMyFragment and loads its first page on the first tap. It
 * also collapses the draft and completed sections so only this one can be open, then
 * setExpandStatus updates the headers.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class MyUnderwayHeaderClickListener implements View.OnClickListener {

	private final OnlineMyFragment onlineMyFragment;

	MyUnderwayHeaderClickListener(OnlineMyFragment onlineMyFragment) {
		this.onlineMyFragment = onlineMyFragment;
	}

	@Override
	public void onClick(View v) {
		// 尚未加载过,则当前页数设为0并加载
		if (onlineMyFragment.underwayCurPage == -1) {
			// The pre-increment turns the -1 marker into 0, so the first request is page 0 and
			// later taps skip this load.
			onlineMyFragment.loadMore(1,
					++onlineMyFragment.underwayCurPage, onlineMyFragment.underwayRefresh);
		}
		if (onlineMyFragment.underwayRefresh.getVisibility() == View.VISIBLE) {
			onlineMyFragment.underwayRefresh.setVisibility(View.GONE);
		} else {
			onlineMyFragment.underwayRefresh.setVisibility(View.VISIBLE);
		}

		onlineMyFragment.draftRefresh.setVisibility(View.GONE);
		onlineMyFragment.completedRefresh.setVisibility(View.GONE);
		onlineMyFragment.setExpandStatus();
	}
}
