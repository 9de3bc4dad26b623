/*
 * Tapping a row toggles that device's membership in the static UpkeepChooseDev.checkedList, the
 * selection shared by all fragment item listeners, then redraws.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;

class LightingItemClickListener implements AdapterView.OnItemClickListener {

    final LightingFragment lightingFragment;

    LightingItemClickListener(LightingFragment lightingFragment) {

        this.lightingFragment = lightingFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into the fragment's list, so adapter rows and list entries
        // must stay in step.
        DeviceInfo deviceInfo = lightingFragment.list.get(position);
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)) {
            UpkeepChooseDev.checkedList.remove(deviceInfo);
        } else {
            UpkeepChooseDev.checkedList.add(deviceInfo);
        }
        // Redraws so the rows reflect the changed selection.
        lightingFragment.adapter.notifyDataSetChanged();
    }
}
