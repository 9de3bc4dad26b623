/*
 * Hands the device behind a tapped row to the hosting activity's checkDevice, reading the row's
 * item from the list view's own adapter.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.info.DeviceBean;

class OtherItemClickListener implements AdapterView.OnItemClickListener {
    final OtherFragment fragment;

    OtherItemClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold DeviceBean items; any other item type fails this cast.
        DeviceBean bean = (DeviceBean) parent.getAdapter().getItem(position);
        fragment.activity.checkDevice(bean);
    }
}
