/*
 * Item-click listener that passes one option of a fixed operation to the device activity's
 * runStatusDialog as its selection.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.model.Option;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final MonitorDeviceActy activity;
	private final int position;

	OptionItemClickListener(MonitorDeviceActy activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int optionPosition, long id) {
		// Example: built with position 2, a click on row 1 selects option 1 of operation 2.
		activity.runStatusDialog.setSelected(activity.operationList.get(position).getOptions().get(optionPosition));
	}

}
