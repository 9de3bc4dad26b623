/*
 * Opens the repair details screen for the tapped row and passes that repair's id as a string extra
 * named id.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RepairItemClickListener implements AdapterView.OnItemClickListener {

    final MyRepairsActivity activity;

    RepairItemClickListener(MyRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        Intent intent = new Intent(activity, RepairDatailsActivity.class);
        // position indexes activity.list directly, so the list view's rows must map one-to-one
        // onto that list.
        intent.putExtra("id",
                String.valueOf((activity.list.get(position)).getId()));
        activity.startActivity(intent);

    }

}
