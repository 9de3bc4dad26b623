/*
 * Opens ContactUnitDetaiActy for the tapped row, passing the matching entry of the activity's list
 * under "data".
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ContractItemClickListener implements AdapterView.OnItemClickListener {
    final ContractActy activity;

    ContractItemClickListener(ContractActy acty) {
        this.activity = acty;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(activity, ContactUnitDetaiActy.class);
        // arg2 is the row position and indexes list directly. The cast needs the entry to be
        // Serializable.
        intent.putExtra("data", (Serializable) activity.list.get(arg2));
        activity.startActivity(intent);
    }
}
