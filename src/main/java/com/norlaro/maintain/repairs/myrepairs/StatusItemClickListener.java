package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.widget.AdapterView;

class StatusItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	StatusItemClickListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Only records the status and redraws the ticks. Filtering waits for confirm.
		owner.mPosition = i;
		owner.spAdapter.notifyDataSetChanged();
	}

	final MyRepairActivity owner;
}
