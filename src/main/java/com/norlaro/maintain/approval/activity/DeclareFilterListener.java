/*
 * Applies a drop-down filter choice to the declare list: it clears the rows, hides the drop view
 * and reloads from the first page.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.widget.OnDropViewItemClickListener;

class DeclareFilterListener implements OnDropViewItemClickListener {
	final MyDeclareActivity activity;
	
	DeclareFilterListener(MyDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(String value, int position) {
		activity.list.clear();
		activity.mAdapter.notifyDataSetChanged();
		activity.showTextAndList(value);
		activity.hideDropView();
		activity.progressTV.setChecked(false);
		activity.typeTV.setChecked(false);
		activity.page = 1;
		// selectIndex picks the filter being set: 0 changes status and 1 changes type. Position 0
		// maps to 4 or 6, and later positions shift down one, so position 3 gives 2.
		switch (activity.selectIndex) {
		case 0:
			if (position == 0) {
				activity.status = 4;
			} else {
				activity.status = position - 1;
			}
			break;
		case 1:
			if (position == 0) {
				activity.type = 6;
			} else {
				activity.type = position-1;
			}
			break;
		}
		// The post-increment passes page 1 and leaves 2 for the next load-more.
		activity.loadMore(activity.page++, activity.size, activity.status, activity.type);
	}
}
