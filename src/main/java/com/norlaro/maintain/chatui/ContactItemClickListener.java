/*
 * Handles taps in the contact chooser. The row with id -1 toggles the select-all box and then
 * selects or clears every user in the adapter. Any other row toggles its own checkbox and adds or
 * removes that user by id. Either way, the chosen-users text is refreshed at the end.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.UserViewHolder;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final  ChooseEpChatActy activity;

    ContactItemClickListener(ChooseEpChatActy activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == -1) { // 是否是全选
            // If there is no select-all box, the tap only refreshes the chosen text below.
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
            UserViewHolder holder = (UserViewHolder) view.getTag();
            // The adapter call follows the checkbox state after the toggle, which keeps the row's
            // box and the adapter's selection in step.
            holder.checkBox.toggle();
            if (holder.checkBox.isChecked()) {
                // The row id is narrowed to int and used as the user key in the adapter.
                activity.mAdaptor.selectUser((int) id);
            } else {
                activity.mAdaptor.deselectUser((int) id);
            }

        }
        activity.setChoosedText();
    }
}
