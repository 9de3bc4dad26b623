/*
 * Single-pick exit for ProcurementApprovalActivity. The tapped row's id selects a user in
 * mAdaptor, the first selected user is returned under the extra key user with RESULT_OK, and the
 * activity finishes.
 */
package com.norlaro.maintain.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class UserPickItemClickListener implements AdapterView.OnItemClickListener {
	final ProcurementApprovalActivity activity;

	UserPickItemClickListener(ProcurementApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectUser receives the row id, narrowed to int, not the position.
		activity.mAdaptor.selectUser((int) id);

		Intent intent = new Intent();
		intent.putExtra("user", (Serializable) activity.mAdaptor.getSelectedUsers().get(0));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
