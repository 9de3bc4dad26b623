/*
 * Picking a row ends the executor picker: the tapped user is marked selected in the adapter and
 * returned to the caller with RESULT_OK as a Serializable "user" extra.
 */
package com.norlaro.maintain.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ExecutorItemClickListener implements AdapterView.OnItemClickListener {

    final ExecutorActy activity;

    ExecutorItemClickListener(ExecutorActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id, not the position, identifies the user, and the first entry of the adapter's
        // selected users is what gets sent back.
        activity.mAdaptor.selectUser((int) id);
        Intent intent = new Intent();
        Serializable user = (Serializable) activity.mAdaptor.getSelectedUsers().get(0);
        intent.putExtra("user", user);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
