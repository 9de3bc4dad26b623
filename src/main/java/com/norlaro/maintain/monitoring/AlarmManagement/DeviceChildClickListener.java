/*
 * Handles a tap on an item in the device chooser's expandable list. It marks that item as the only
 * selected one in its level, drops all deeper levels, and starts loading the next level.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.view.View;
import android.widget.ExpandableListView;

class DeviceChildClickListener implements ExpandableListView.OnChildClickListener {
	final AlarmMonitorChooseActivity activity;

	DeviceChildClickListener(AlarmMonitorChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
								int childPosition, long id) {
		// Tapping the item that is already selected does nothing.
		if (activity.deviceChildList.get(groupPosition).get(childPosition).isGreen()) {
			return false;
		} else {
			// Every item in the level is cleared first, so exactly one item per level stays
			// selected.
			for (int i = 0; i < activity.deviceChildList.get(groupPosition).size(); i++) {
				activity.deviceChildList.get(groupPosition).get(i).setGreen(false);
			}

			activity.deviceChildList.get(groupPosition).get(childPosition).setGreen(true);

			// Levels below the tapped one are removed from both parallel lists. Example: with four
			// levels and a tap in level 1, indexes 3 and then 2 are removed, leaving 0 and 1.
			if (activity.deviceChildList.size() - 1 > groupPosition) {
				for (int i = activity.deviceChildList.size() - 1; i > groupPosition; i--) {
					activity.deviceChildList.remove(i);
					activity.deviceFatherList.remove(i);
				}
			}

			// Level 0 holds projects. Its parentId is kept in ids for deeper requests, and the
			// next level is loaded through initDeviceId. Deeper levels reuse the stored ids.
			if (groupPosition == 0) {
				activity.ids = activity.deviceChildList.get(groupPosition).get(childPosition).getParentId();
				activity.getProject(activity.deviceChildList.get(groupPosition).get(childPosition));
				activity.initDeviceId(activity.deviceChildList.get(groupPosition).get(childPosition).getParentId(), groupPosition + 1);
			} else {
				activity.requestDevice(activity.ids, activity.deviceChildList.get(groupPosition).get(childPosition), groupPosition + 1);
			}

			return false;
		}
	}
}
