/*
 * Handles taps in the user chooser list. The row with id -1 toggles select-all on the adapter. Any
 * other row toggles its own checkbox and selects or deselects that user by row id. Every tap ends
 * by refreshing the activity's chosen-users text.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.UserViewHolder;

class ChooseItemClickListener implements AdapterView.OnItemClickListener {
    final UpkeepChooseAt activity;

    ChooseItemClickListener(UpkeepChooseAt upkeepChooseAt) {
        this.activity = upkeepChooseAt;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id -1 is the "check all" row
        if (id == -1L) {
            // With no checkAll view, the tap only refreshes the text below.
            if (this.activity.checkAll != null) {
                this.activity.checkAll.toggle();
                if (this.activity.checkAll.isChecked()) {
                    this.activity.mAdaptor.selectAll();
                } else {
                    this.activity.mAdaptor.clearSelection();
                }
                // Redrawn only for select-all, because a single-row tap has already toggled its
                // visible checkbox.
                this.activity.mAdaptor.notifyDataSetChanged();
            }
        } else {
            // Relies on the row's tag being a UserViewHolder. The adapter id, cast to int, picks
            // the user.
            UserViewHolder holder = (UserViewHolder) view.getTag();
            holder.checkBox.toggle();
            if (holder.checkBox.isChecked()) {
                this.activity.mAdaptor.selectUser((int) id);
            } else {
                this.activity.mAdaptor.deselectUser((int) id);
            }
        }
        this.activity.setChoosedText();
    }
}
