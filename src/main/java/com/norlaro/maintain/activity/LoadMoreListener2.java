/*
 * On confirm, increments the page counter for the given list type and asks the schedule screen to
 * load that page into the given refresh layout.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

class LoadMoreListener2 implements ConfirmCallback {

	final MyScheduleActivity activity;
	private int type;
	private SwipeRefreshLayout refreshLayout;

	public LoadMoreListener2(MyScheduleActivity acty, int type,
			SwipeRefreshLayout refreshlayout) {
		this.activity = acty;
		this.type = type;
		this.refreshLayout = refreshlayout;
	}

	@Override
	public void onConfirm() {
		int targetPage = 0;
		// Type 0 advances doingPage and type 1 advances expiredPage; any other type loads page 0
		// without changing either counter.
		switch (type) {
		case 0:
			targetPage = ++activity.doingPage;
			break;
		case 1:
			targetPage = ++activity.expiredPage;
			break;
		}
		activity.loadMore(type, targetPage, refreshLayout);
	}

}
