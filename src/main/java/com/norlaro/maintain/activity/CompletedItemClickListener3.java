/*
 * Opens OnlineCompletedActivity for the tapped row of the fragment's completedList, passing that
 * item's id as the "data" extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CompletedItemClickListener3 implements
		AdapterView.OnItemClickListener {

	private final OnlineRecvFragment onlineRecvFragment;

	CompletedItemClickListener3(
			OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Intent intent = new Intent(
				onlineRecvFragment.getActivity(),
				OnlineCompletedActivity.class);
		// position indexes completedList directly, so that list has to stay in the same order as
		// the rows shown.
		intent.putExtra("data",
				onlineRecvFragment.completedList.get(position)
						.getId());
		onlineRecvFragment.startActivity(intent);
	}
}
