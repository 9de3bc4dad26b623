/*
 * On confirm, loads the next page of repairs; page is post-incremented, so the current value is
 * requested.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.widget.ConfirmCallback;

class LoadMoreListener implements ConfirmCallback {
	LoadMoreListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	@Override
	public void onConfirm() {
		owner.loadMore(owner.page++, owner.size);
	}

	final MyRepairActivity owner;
}
