/*
 * An IndexPredicate that, for any section, reloads ApprivalDeclareActivity's adapter from
 * approvalList when that list holds at least one entry, and always answers false.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.widget.IndexPredicate;

class RefreshListener implements IndexPredicate {
	final ApprivalDeclareActivity activity;

	RefreshListener(ApprivalDeclareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean matches(int section) {
		if (activity.approvalList.size() >= 1) {
			activity.refreshAdapter(activity.approvalList);
		}
		return false;
	}
}
