/*
 * Resets the cascading filter of FilterActy from a tapped group header. The group's children lose
 * their green mark, and deeper levels are dropped from deviceChildList, deviceFatherList and
 * filterList. finalDeviceID then falls back to the green child of the level above, or to -1 at the
 * top level.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;

import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.OnChildClickListener;

import java.util.HashMap;
import java.util.List;

class FilterGroupCollapseListener implements OnChildClickListener {
    final FilterActy activity;

    FilterGroupCollapseListener(FilterActy acty) {
        activity = acty;
    }

    @Override
    public void onChildClick(View v, HashMap<String, Integer> tagMap) {
        // A missing "groupPosition" entry makes this unboxing throw.
        int groupPosition = tagMap.get("groupPosition").intValue();
        for (int i = 0; i < ((List) activity.deviceChildList.get(groupPosition)).size(); i++) {
            ((DeviceGroup) ((List) activity.deviceChildList.get(groupPosition)).get(i)).setGreen(false);
        }
        if (activity.deviceChildList.size() - 1 > groupPosition) {
            for (int i = activity.deviceChildList.size() - 1; i > groupPosition; i--) {
                activity.deviceChildList.remove(i);
                if (i < activity.deviceFatherList.size()) {
                    activity.deviceFatherList.remove(i);
                }
            }
        }
        // Refreshed after trimming so the list redraws without the removed levels.
        activity.deviceAdapter.notifyDataSetChanged();
        if (groupPosition > 0) {
            // If several children of the level above are green, the last one wins; if none is,
            // finalDeviceID keeps its old value.
            for (int i = 0; i < ((List) activity.deviceChildList.get(groupPosition - 1)).size(); i++) {
                if (((DeviceGroup) ((List) activity.deviceChildList.get(groupPosition - 1)).get(i))
                        .isGreen())
                    activity.finalDeviceID = ((DeviceGroup) ((List) activity.deviceChildList
                            .get(groupPosition - 1)).get(i)).getId();
            }
        } else {
            activity.finalDeviceID = -1L;
        }
        // Leaves filterList with groupPosition + 1 entries: at position 1 with four entries,
        // entries 3 and 2 are removed.
        for (int i = activity.filterList.size() - 1; i > groupPosition; i--) {
            activity.filterList.remove(i);
        }
    }

}
