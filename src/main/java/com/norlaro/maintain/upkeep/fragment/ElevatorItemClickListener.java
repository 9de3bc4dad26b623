/*
 * Toggles a tapped elevator device in or out of the static selection list on UpkeepChooseDev, then
 * redraws the rows.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;

class ElevatorItemClickListener implements AdapterView.OnItemClickListener {

    final ElevatorFragment fragment;

    ElevatorItemClickListener(ElevatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DeviceInfo deviceInfo = fragment.list.get(position);
        // Matching uses DeviceInfo's equals, so tapping the same device again removes it from the
        // selection.
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)) {
            UpkeepChooseDev.checkedList.remove(deviceInfo);
        } else {
            UpkeepChooseDev.checkedList.add(deviceInfo);
        }
        // Redraws the list so the changed selection shows.
        fragment.adapter.notifyDataSetChanged();
    }
}
