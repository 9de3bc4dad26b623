/*
 * Handles taps in the person picker list. A tap toggles either the check-all box or a single
 * user's checkbox, keeps the adapter's selection in step, and then refreshes the chosen-people
 * text.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.UserViewHolder;

class PersonItemClickListener implements AdapterView.OnItemClickListener {
    final ChoosePersonActivity activity;

    PersonItemClickListener(ChoosePersonActivity choosePersonActivity) {
        activity = choosePersonActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A row with id -1 drives the check-all box. When checkAll is null nothing is toggled, but
        // setChoosedText still runs.
        if (id == -1) {
            if (activity.checkAll != null) {
                activity.checkAll.toggle();
                if (activity.checkAll.isChecked()) {
                    activity.mAdaptor.selectAll();
                } else {
                    activity.mAdaptor.clearSelection();
                }

                activity.mAdaptor.notifyDataSetChanged();
            }
        } else {
            UserViewHolder viewHolder = (UserViewHolder) view.getTag();
            // The row's checkbox is toggled first, and its new state decides whether the row id,
            // cast to int, is selected or deselected in the adapter.
            viewHolder.checkBox.toggle();

            if (viewHolder.checkBox.isChecked()) {
                activity.mAdaptor.selectUser((int) id);
            } else {
                activity.mAdaptor.deselectUser((int) id);
            }
        }

        activity.setChoosedText();
    }
}
