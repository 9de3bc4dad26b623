/*
 * Opens ArtSerTktActivity for a tapped row of the repair details list. The row's position indexes
 * activity.artList directly, so the list view must show artList in the same order.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.ArtSerTktActivity;

import java.io.Serializable;

class ArtListItemClickListener implements AdapterView.OnItemClickListener {

    final RepairDatailsActivity activity;

    ArtListItemClickListener(RepairDatailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ArtSerTktActivity.class);
        // The element is cast to Serializable so it fits in the Intent; an element that does not
        // implement it throws ClassCastException here.
        intent.putExtra("sheets", (Serializable) activity.artList.get(position));
        activity.startActivity(intent);
    }
}
