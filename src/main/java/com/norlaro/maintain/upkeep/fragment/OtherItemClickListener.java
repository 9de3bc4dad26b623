/*
 * Tapping a row adds that device to the static UpkeepChooseDev.checkedList, or removes it if it is
 * already there. The list is shared by all fragments' item listeners, and the rows are redrawn
 * after each tap.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;

class OtherItemClickListener implements AdapterView.OnItemClickListener {

    final OtherFragment otherFragment;

    OtherItemClickListener(OtherFragment otherFragment) {

        this.otherFragment = otherFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight onto the fragment's list, the one the load and search callbacks
        // fill.
        DeviceInfo deviceInfo = otherFragment.list.get(position);
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)) {
            UpkeepChooseDev.checkedList.remove(deviceInfo);
        } else {
            UpkeepChooseDev.checkedList.add(deviceInfo);
        }
        // Redraws so the list shows the updated selection.
        otherFragment.adapter.notifyDataSetChanged();
    }
}
