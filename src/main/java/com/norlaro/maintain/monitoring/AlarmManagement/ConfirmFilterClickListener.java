/*
 * Returns the chooser's selection to the caller as an OK result, then closes the chooser. The
 * selection is the project id, the device id when one is chosen, and the list of filter labels.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.util.TextUtil;

import java.io.Serializable;

class ConfirmFilterClickListener implements View.OnClickListener {
	final AlarmMonitorChooseActivity activity;

	ConfirmFilterClickListener(AlarmMonitorChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		if (!TextUtil.isEmpty(String.valueOf(activity.mProject.getId()))) {
			result.putExtra("projectId", String.valueOf(activity.mProject.getId()));
		} else {
			result.putExtra("projectId", "");
		}
		// deviceId is left out when finalDeviceID is zero or below, such as the -1 that
		// GroupCollapseListener sets when the top group is collapsed.
		if (activity.finalDeviceID > 0) {
			result.putExtra("deviceId", String.valueOf(activity.finalDeviceID));
		}
		// The cast throws at runtime unless filterList holds a serializable list type such as
		// ArrayList.
		result.putExtra("filterList", (Serializable) activity.filterList);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
