/*
 * Opens the completed-record screen for a tapped row and passes it the id of that record.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CompletedItemClickListener implements AdapterView.OnItemClickListener {
    final MyOnlineActivity activity;

    CompletedItemClickListener(MyOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OnlineCompletedActivity.class);
        // The row position indexes completedList, which OnlineLoadCallback appends in step with
        // completedData, so each row matches its record.
        intent.putExtra("data", activity.completedList.get(position).getId());
        activity.startActivity(intent);
    }
}
