/*
 * Loads older alarm messages when the user pulls to refresh on AlarmRemindActivity. It pages back
 * from the chat conversation's local database in steps of 20 and always stops the refresh
 * indicator.
 */
package com.norlaro.maintain.monitoring;

import com.norlaro.maintain.widget.CancelCallback;
import com.ershun.maintain.R;

import java.util.Collections;

class MessageLoadMoreListener implements CancelCallback {
	final AlarmRemindActivity activity;

	MessageLoadMoreListener(AlarmRemindActivity alarmRemindActivity) {
		activity = alarmRemindActivity;
	}

	@Override
	public void onCancel() {
		// An empty list has no message id to page back from.
		if (activity.messages.size() == 0) {
			activity.showToast(R.string.no_more);
			activity.refreshLayout.setRefreshing(false);
		} else if (activity.conversation.loadMoreMsgFromDB(
				activity.messages.get(0).getMsgId(), 20).size() == 0) {
			activity.showToast(R.string.no_more);
			activity.refreshLayout.setRefreshing(false);
		} else {
			// The database is queried again with the same anchor, and that result is the one added
			// to the list.
			activity.messages.addAll(activity.conversation.loadMoreMsgFromDB(
					activity.messages.get(0).getMsgId(), 20));
			// Re-sorting with the activity's comparator puts the appended older messages in
			// display order before the adapter redraws.
			Collections.sort(activity.messages, activity.comparator);
			activity.adapter.notifyDataSetChanged();
			activity.refreshLayout.setRefreshing(false);
		}
	}
}
