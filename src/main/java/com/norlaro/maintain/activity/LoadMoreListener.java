/*
 * On confirm, advances historyPage first and requests that page; page 1 becomes 2, and the field
 * keeps 2.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class LoadMoreListener implements ConfirmCallback {
	final AnnouncementActy activity;

	LoadMoreListener(AnnouncementActy activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.requestNotehistory(++activity.historyPage, activity.historyAnnounceRefresh);
	}
}
