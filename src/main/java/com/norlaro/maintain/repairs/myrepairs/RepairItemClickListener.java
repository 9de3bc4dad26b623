/*
 * Opens the repair details screen for the tapped row of the repair list.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.info.RepairListBean;

class RepairItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	RepairItemClickListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap starts a new details activity, and the repair list stays unchanged behind it.
		Intent intent = new Intent(owner, MyMaintainDatails.class);
		// The position indexes repairList directly. The id travels as a string under "id".
		intent.putExtra("id", String.valueOf(owner.repairList.get(position).getId()));
		owner.startActivity(intent);
	}

	final MyRepairActivity owner;
}
