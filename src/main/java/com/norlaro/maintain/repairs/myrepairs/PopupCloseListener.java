/*
 * Closes the filter popup without applying any choice made in it.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

class PopupCloseListener implements android.view.View.OnClickListener {
	PopupCloseListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onClick(View view) {
		owner.hidePopupWindow();
	}

	final MyRepairActivity owner;
}
