/*
 * Handles taps on the doing schedule list. In selection mode a tap toggles the row in the shared
 * checkList; otherwise the tap opens the schedule detail screen.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ershun.maintain.R;

class DoingItemClickListener implements AdapterView.OnItemClickListener {
    final MyScheduleActivity activity;

    DoingItemClickListener(MyScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isCheckBoxSeen) {
            // contains and remove use the Schedule's equality, so tapping an already selected row
            // deselects it; for example, two taps leave the count unchanged.
            if (activity.checkList.contains(activity.doingList.get(position))) {
                activity.checkList.remove(activity.doingList.get(position));
            } else {
                activity.checkList.add(activity.doingList.get(position));
            }
            activity.doingAdapter.notifyDataSetChanged();
            // The delete label shows the current selection size through the delete_myfile format
            // string.
            activity.deleteTV.setText(String.format(
                    activity.getResources().getString(R.string.delete_myfile),
                    activity.checkList.size()));
        } else {
            Intent intent = new Intent(activity, ScheduleDetilsActivity.class);
            // Status 0 marks the entry as coming from the doing tab; unlike the expired tab, this
            // tab asks for no result back.
            intent.putExtra("status", 0);
            intent.putExtra("data", activity.doingList.get(position).getId());
            activity.startActivity(intent);
        }
    }
}
