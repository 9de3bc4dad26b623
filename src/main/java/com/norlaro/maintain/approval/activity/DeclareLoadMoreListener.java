/*
 * Asks for the next declare page when the list wants more, using the activity's current status and
 * type filters.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class DeclareLoadMoreListener implements ConfirmCallback {
	final MyDeclareActivity activity;
	
	DeclareLoadMoreListener(MyDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		// page is passed before it is incremented, so 2 is sent and page becomes 3.
		activity.loadMore(activity.page++, activity.size, activity.status, activity.type);
	}
}
