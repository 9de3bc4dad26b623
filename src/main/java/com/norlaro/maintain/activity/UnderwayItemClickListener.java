/*
 * Opens the underway-record screen for a tapped row and passes the id of the record at that
 * position in underwayList.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UnderwayItemClickListener implements AdapterView.OnItemClickListener {
    final MyOnlineActivity activity;

    UnderwayItemClickListener(MyOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OnlineUnderwayActivity.class);
        // underwayList is appended together with underwayData in OnlineLoadCallback, so each row
        // position matches its record.
        intent.putExtra("data", activity.underwayList.get(position).getId());
        activity.startActivity(intent);
    }
}
