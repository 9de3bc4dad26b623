/*
 * A tap adds the device to the static UpkeepChooseDev.checkedList, or removes it if it is already
 * there, then redraws the rows. The checked list is shared with the other fragments' item
 * listeners.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;

class IntelligentItemClickListener implements AdapterView.OnItemClickListener {

    final IntelligentFragment intelligentFragment;

    IntelligentItemClickListener(IntelligentFragment intelligentFragment) {

        this.intelligentFragment = intelligentFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position maps one-to-one onto the fragment's list, which the search callback
        // fills.
        DeviceInfo deviceInfo = intelligentFragment.list.get(position);
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)) {
            UpkeepChooseDev.checkedList.remove(deviceInfo);
        } else {
            UpkeepChooseDev.checkedList.add(deviceInfo);
        }
        // Redraws after the add or remove.
        intelligentFragment.adapter.notifyDataSetChanged();
    }
}
