/*
 * Opens the editor for a tapped draft and passes the id of the record at that position in
 * draftList.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DraftItemClickListener implements AdapterView.OnItemClickListener {
    final MyOnlineActivity activity;

    DraftItemClickListener(MyOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OnlineEditActivity.class);
        // Positions line up because OnlineLoadCallback adds each draft to draftList and draftData
        // together.
        intent.putExtra("data", activity.draftList.get(position).getId());
        activity.startActivity(intent);
    }
}
