/*
 * A long press on an underway row calls setTop with that item and type 0; returning true stops the
 * normal click from also firing.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

class UnderwayItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	private final OnlineRecvFragment onlineRecvFragment;

	UnderwayItemLongClickListener(
			OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		onlineRecvFragment.setTop(
				onlineRecvFragment.underwayList.get(position), 0);

		return true;
	}
}
