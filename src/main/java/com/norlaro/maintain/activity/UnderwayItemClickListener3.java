/*
 * Opens OnlineReceUnderwayActy for the tapped underway row, with the item's id as "data" and
 * isRecv set to true.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UnderwayItemClickListener3 implements
		AdapterView.OnItemClickListener {
	private final OnlineRecvFragment onlineRecvFragment;

	UnderwayItemClickListener3(
			OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Intent intent = new Intent(
				onlineRecvFragment.getActivity(),
				OnlineReceUnderwayActy.class);
		// position indexes underwayList directly, so that list has to stay in the same order as
		// the rows shown.
		intent.putExtra("data",
				onlineRecvFragment.underwayList
						.get(position).getId());
		intent.putExtra("isRecv", true);
		onlineRecvFragment.startActivity(intent);
	}
}
