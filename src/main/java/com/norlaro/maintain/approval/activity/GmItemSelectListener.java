/*
 * Predicate that ignores the position it gets. If approvalList has at least one entry, it
 * refreshes the adapter with that list, then always returns false.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.widget.IndexPredicate;

class GmItemSelectListener implements IndexPredicate {
	final GmActivity activity;

	GmItemSelectListener(GmActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean matches(int pos) {
		if( activity.approvalList.size() >= 1 )
	     {
			activity.refreshAdapter( activity.approvalList);
	     }
		return false;
	}
}
