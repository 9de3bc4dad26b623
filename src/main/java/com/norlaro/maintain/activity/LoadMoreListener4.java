/*
 * Asks OnlineMyFragment for the next page of one of its lists. type picks the page counter: 0 for
 * draft, 1 for underway, 3 for completed. That counter is incremented in place, and the new value
 * is passed to loadMore with the refresh layout.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

class LoadMoreListener4 implements ConfirmCallback {

	private final OnlineMyFragment onlineMyFragment;
	private int type;
	private SwipeRefreshLayout refreshLayout;

	public LoadMoreListener4(OnlineMyFragment onlineMyFragment, int type,
			SwipeRefreshLayout refreshLayout) {
		this.onlineMyFragment = onlineMyFragment;
		this.type = type;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public void onConfirm() {
		// Any other type leaves curPage at 0 and still calls loadMore with it.
		int curPage = 0;
		switch (type) {
		case 0:
			// Pre-increment: a draft counter of 2 becomes 3, and page 3 is requested.
			curPage = ++onlineMyFragment.draftCurPage;
			break;
		case 1:
			curPage = ++onlineMyFragment.underwayCurPage;
			break;
		case 3:
			curPage = ++onlineMyFragment.completedCurPage;
			break;
		}
		onlineMyFragment.loadMore(type, curPage, refreshLayout);
	}
}
