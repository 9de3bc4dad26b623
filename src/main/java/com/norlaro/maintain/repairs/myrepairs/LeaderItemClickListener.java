package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.widget.AdapterView;

class LeaderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	LeaderItemClickListener(LeaderChangeActivity leaderChangeActivity) {
		owner = leaderChangeActivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Uses row id l, not position i, for both the selection and the dialog.
		owner.mAdaptor.selectUser((int) l);
		owner.openChangeTaskDialog((int) l);
	}

	final LeaderChangeActivity owner;
}
