/*
 * Records the tapped status row's index in mPosition and redraws the status adapter to move the
 * tick; the request state is derived from it only on confirm.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;
import android.widget.AdapterView;

class StatusItemClickListener implements AdapterView.OnItemClickListener {

    final MyCopyActivity activity;

    StatusItemClickListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mPosition = position;

        activity.spAdapter.notifyDataSetChanged();
    }
}
