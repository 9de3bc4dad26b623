/*
 * Opens the repair-launch screen when clicked. It is started for a result, so the repair list
 * activity gets a callback with request code 8 when that screen closes.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;

class AddRepairClickListener implements android.view.View.OnClickListener {
	AddRepairClickListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(owner, LaunchRepairsActivity.class);
		owner.startActivityForResult(intent, 8);
	}

	final MyRepairActivity owner;
}
