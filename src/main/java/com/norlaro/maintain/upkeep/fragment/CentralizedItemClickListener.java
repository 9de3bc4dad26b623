/*
 * Each tap flips a device in or out of the static UpkeepChooseDev.checkedList and then redraws the
 * list. That selection list is shared by every fragment's item listener in this package.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;

class CentralizedItemClickListener implements AdapterView.OnItemClickListener {

    final CentralizedFragment centralizedFragment;

    CentralizedItemClickListener(CentralizedFragment centralizedFragment) {

        this.centralizedFragment = centralizedFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the fragment's own list directly, the same list the load and search
        // callbacks fill.
        DeviceInfo deviceInfo = centralizedFragment.list.get(position);
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)) {
            UpkeepChooseDev.checkedList.remove(deviceInfo);
        } else {
            UpkeepChooseDev.checkedList.add(deviceInfo);
        }
        // Redraws the rows after the toggle so the list reflects the changed selection.
        centralizedFragment.adapter.notifyDataSetChanged();
    }
}
