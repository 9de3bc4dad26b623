/*
 * Returns the tapped leave type to the caller: the list entry goes under leavetype and its
 * position under type, with RESULT_OK, then the picker closes.
 */
package com.norlaro.maintain.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LeaveTypeItemClickListener implements AdapterView.OnItemClickListener {
	final LeaveTypeActivity activity;

	LeaveTypeItemClickListener(LeaveTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("leavetype", activity.list.get(position));
		// The position is the list index, so the third row sends 2.
		intent.putExtra("type", position);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
