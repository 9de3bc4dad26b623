/*
 * Handles taps on the expired schedule list. In selection mode a tap toggles the row in the shared
 * checkList; otherwise the tap opens the detail screen.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ershun.maintain.R;

class ExpiredItemClickListener implements AdapterView.OnItemClickListener {
    final MyScheduleActivity activity;

    ExpiredItemClickListener(MyScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isCheckBoxSeen) {
            if (activity.checkList.contains(activity.expiredList.get(position))) {
                // Doing and expired items share one checkList, and DeleteCompleteCallback later
                // reads each item's status to decide which tabs to reload.
                activity.checkList.remove(activity.expiredList.get(position));
            } else {
                activity.checkList.add(activity.expiredList.get(position));
            }

            // Only the expired adapter redraws, since only this list's checkboxes changed.
            activity.expiredAdapter.notifyDataSetChanged();
            activity.deleteTV.setText(String.format(
                    activity.getResources().getString(R.string.delete_myfile),
                    activity.checkList.size()));
        } else {
            Intent intent = new Intent(activity, ScheduleDetilsActivity.class);
            intent.putExtra("status", 1);
            intent.putExtra("data", activity.expiredList.get(position).getId());
            // Unlike the doing tab, the detail screen is started for a result, with request code 0
            // and status 1.
            activity.startActivityForResult(intent, 0);
        }
    }
}
