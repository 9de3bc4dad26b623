/*
 * On confirm, loadMore gets the current page number and page is then incremented for the next
 * call.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.widget.ConfirmCallback;

class MyRepairsLoadMoreListener implements ConfirmCallback {
	final MyRepairsActivity activity;

	MyRepairsLoadMoreListener(MyRepairsActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onConfirm() {
		activity.loadMore(activity.page++, activity.size);
	}

}
