/*
 * Closes the confirmation dialog, then asks the details activity to remove the alarm.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RemoveAlarmClickListener implements View.OnClickListener {
	final AlarmDetailsActivity activity;
	private final TipDialog dialog;

	RemoveAlarmClickListener(AlarmDetailsActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.cancel();
		// The removal is started only after the dialog has closed.
		activity.removeAlarm();
	}
}
