/*
 * Handles collapsing a level of the device chooser. It clears that level's selection, removes
 * every deeper level, and trims the filter labels. It then sets finalDeviceID from the selection
 * one level up.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.view.View;

import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.OnChildClickListener;

import java.util.HashMap;

class GroupCollapseListener implements OnChildClickListener {
	final AlarmMonitorChooseActivity activity;

	GroupCollapseListener(AlarmMonitorChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildClick(View v, HashMap<String, Integer> map) {

		// The map must contain "groupPosition". If the key is missing, unboxing the null value
		// throws.
		int groupPosition = map.get("groupPosition").intValue();
		for (int i = 0; i < activity.deviceChildList.get(groupPosition).size(); i++) {
			activity.deviceChildList.get(groupPosition).get(i).setGreen(false);
		}

		// Levels below the collapsed one are removed from both parallel lists so their indexes
		// stay aligned.
		if (activity.deviceChildList.size() - 1 > groupPosition) {
			for (int i = activity.deviceChildList.size() - 1; i > groupPosition; i--) {
				activity.deviceChildList.remove(i);
				activity.deviceFatherList.remove(i);
			}
		}
		activity.deviceAdapter.notifyDataSetChanged();

		// The selected item one level up determines the device. Level 1's parent is a project, so
		// groupId is used there; deeper levels use the selected group's own id.
		if (groupPosition > 0) {
			for (int i = 0; i < activity.deviceChildList.get(groupPosition - 1).size(); i++) {
				if (activity.deviceChildList.get(groupPosition - 1).get(i).isGreen()) {
					if (groupPosition == 1) {
						activity.finalDeviceID = activity.groupId;
					} else {
						activity.finalDeviceID = activity.deviceChildList.get(groupPosition - 1).get(i).getId();
					}
				}
			}
		} else {
			// Collapsing the top level leaves no device selected, so the confirm result then omits
			// deviceId.
			activity.finalDeviceID = -1;
		}

		// This keeps the first groupPosition labels. Example: groupPosition 2 with four labels
		// removes indexes 3 and 2.
		for (int i = activity.filterList.size() - 1; i > groupPosition - 1; i--) {
			activity.filterList.remove(i);
		}
	}
}
