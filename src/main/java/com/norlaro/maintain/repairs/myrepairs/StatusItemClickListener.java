/*
 * Records the tapped status row on the owner and redraws the list so the tick moves. The choice is
 * applied only on confirm.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.widget.AdapterView;

class StatusItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	StatusItemClickListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.mPosition = position;
		owner.spAdapter.notifyDataSetChanged();
	}

	final MyRepairActivity owner;
}
