package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.widget.AdapterView;

class LeaderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	LeaderItemClickListener(LeaderChangeActivity leaderChangeActivity) {
		owner = leaderChangeActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the row id, not the position, for both the selection and the dialog.
		owner.mAdaptor.selectUser((int) id);
		owner.openChangeTaskDialog((int) id);
	}

	final LeaderChangeActivity owner;
}
