/*
 * Each tap adds the device to the static UpkeepChooseDev.checkedList or, if it is already present,
 * removes it, then redraws. That list is the selection shared across the fragments' item
 * listeners.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;

class ManageEnergyItemClickListener implements AdapterView.OnItemClickListener {

    final ManageEnergyFragment manageEnergyFragment;

    ManageEnergyItemClickListener(ManageEnergyFragment manageEnergyFragment) {

        this.manageEnergyFragment = manageEnergyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the device by position from the fragment's list, the list the load and search
        // callbacks maintain.
        DeviceInfo deviceInfo = manageEnergyFragment.list.get(position);
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)) {
            UpkeepChooseDev.checkedList.remove(deviceInfo);
        } else {
            UpkeepChooseDev.checkedList.add(deviceInfo);
        }
        // Redraws the rows after the selection change.
        manageEnergyFragment.adapter.notifyDataSetChanged();
    }
}
