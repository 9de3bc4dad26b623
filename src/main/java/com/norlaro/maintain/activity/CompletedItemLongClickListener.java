/*
 * A long press on a completed row calls setTop on the fragment with that item and type 1.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

class CompletedItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	private final OnlineRecvFragment onlineRecvFragment;

	CompletedItemLongClickListener(
			OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		onlineRecvFragment.setTop(
				onlineRecvFragment.completedList.get(position),
				1);
		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}
}
