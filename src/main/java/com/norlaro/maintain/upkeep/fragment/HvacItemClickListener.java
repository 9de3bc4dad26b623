/*
 * Toggles the tapped device in UpkeepChooseDev's static checkedList, removing it if present and
 * adding it otherwise, then notifies HvacFragment's adapter so the rows redraw.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;

class HvacItemClickListener implements AdapterView.OnItemClickListener{
    final HvacFragment fragment;

    HvacItemClickListener(HvacFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceInfo deviceInfo = fragment.list.get(position);
        // contains and remove match by DeviceInfo.equals. The check keeps one device from being
        // added twice.
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)){
            UpkeepChooseDev.checkedList.remove(deviceInfo);
        }else {
            UpkeepChooseDev.checkedList.add(deviceInfo);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
