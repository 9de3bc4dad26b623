/*
 * Opens ViewDeviceActy for the tapped row, passing the device at that list position as the data
 * extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SearchDeviceItemClickListener implements AdapterView.OnItemClickListener{

    final SearchDevice device;

    SearchDeviceItemClickListener(SearchDevice device) {
        this.device = device;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(device, ViewDeviceActy.class);
        // The cast selects the Serializable overload of putExtra. position indexes device.list
        // directly, so no header rows may offset it.
        intent.putExtra("data", (Serializable) device.list.get(position));
        device.startActivity(intent);

    }
}
