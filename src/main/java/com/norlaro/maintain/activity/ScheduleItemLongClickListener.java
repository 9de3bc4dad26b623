/*
 * A long press on a schedule row switches the schedule screen into selection mode, with the same
 * steps as DoingItemLongClickListener.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

class ScheduleItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyScheduleActivity activity;

    ScheduleItemLongClickListener(MyScheduleActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag makes the doing and expired item click listeners toggle rows instead of opening
        // details, and both adapters redraw so each list shows its checkboxes.
        activity.isCheckBoxSeen = true;
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.doingAdapter.notifyDataSetChanged();
        activity.expiredAdapter.notifyDataSetChanged();
        // Returning true consumes the press, so no ordinary item click follows it.
        return true;
    }
}
