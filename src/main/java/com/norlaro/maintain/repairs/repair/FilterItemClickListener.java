/*
 * Stores the tapped filter position in the repairs list screen's mPosition, then tells the filter
 * adapter to rebind its rows against that position.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final MyRepairsActivity activity;

    FilterItemClickListener(MyRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.mPosition = position;
        activity.spAdapter.notifyDataSetChanged();

    }

}
