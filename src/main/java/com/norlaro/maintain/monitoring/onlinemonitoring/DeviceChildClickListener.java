/*
 * Handles a tap on a child row of the cascading device-group list kept by FilterActy, where
 * deviceChildList holds one child list per level and deviceFatherList is a parallel list. A tap on
 * a row that is not yet green makes it the only green row of its level. It then drops every deeper
 * level and asks the activity to load the next level for the tapped group.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.widget.ExpandableListView;

import com.norlaro.maintain.monitoring.model.DeviceGroup;

import java.util.List;

class DeviceChildClickListener implements ExpandableListView.OnChildClickListener {
    final FilterActy activity;

    DeviceChildClickListener(FilterActy acty) {
        activity = acty;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Tapping the row that is already green does nothing, so a level is not reloaded twice.
        if (!((DeviceGroup) ((List) activity.deviceChildList.get(groupPosition)).get(childPosition))
                .isGreen()) {
            for (int i = 0; i < ((List) activity.deviceChildList.get(groupPosition)).size(); i++) {
                ((DeviceGroup) ((List) activity.deviceChildList.get(groupPosition)).get(i))
                        .setGreen(false);
            }
            ((DeviceGroup) ((List) activity.deviceChildList.get(groupPosition)).get(childPosition))
                    .setGreen(true);

            // Trims from the end so indexes stay valid: with levels 0, 1 and 2 shown, a tap in
            // level 0 removes 2, then 1. deviceFatherList may be shorter, hence the range check.
            if (activity.deviceChildList.size() - 1 > groupPosition) {
                for (int i = activity.deviceChildList.size() - 1; i > groupPosition; i--) {
                    activity.deviceChildList.remove(i);
                    if (i < activity.deviceFatherList.size()) {
                        activity.deviceFatherList.remove(i);
                    }
                }
            }
            // After the trim the new level is requested at groupPosition + 1, right after the
            // list's last remaining level.
            activity.requestDevice(activity.project.getId(), (DeviceGroup) ((List) activity.deviceChildList.get(groupPosition)).get(childPosition), groupPosition + 1);
        }
        // Returns false, so the click is reported as not handled.
        return false;
    }
}
