/*
 * Returns the tapped user from RepairsPrcLeaderActivity: selects it in the adapter, puts the first
 * selected user under "user" with RESULT_OK and closes the activity.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final RepairsPrcLeaderActivity activity;

    UserItemClickListener(RepairsPrcLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, picks the user, so the adapter's getItemId decides which
        // user is selected.
        activity.mAdaptor.selectUser((int) id);
        Intent intent = new Intent();
        intent.putExtra("user", (Serializable) activity.mAdaptor.getSelectedUsers().get(0));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
