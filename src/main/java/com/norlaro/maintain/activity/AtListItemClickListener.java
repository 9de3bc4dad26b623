/*
 * Handles taps in ChooseAtActy's user list. The row with id -1 toggles the activity's check-all
 * box and either selects every user in the adaptor or clears the selection. Any other row toggles
 * its own check box and selects or deselects that user by id. In every case the activity then
 * refreshes its chosen-users text.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.UserViewHolder;

/**
 * @用户列表项点击监听器
 */
class AtListItemClickListener implements AdapterView.OnItemClickListener {


    final ChooseAtActy activity;

    AtListItemClickListener(ChooseAtActy acty) {
        activity = acty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // id -1 marks the check-all row. If the activity has no check-all box, the tap only
        // refreshes the chosen text.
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
            // The row's tag must be a UserViewHolder. The adaptor gets id, not position, so a
            // header row does not shift the index.
            UserViewHolder holder = (UserViewHolder) view.getTag();
            holder.checkBox.toggle();
            if (holder.checkBox.isChecked()) {
                activity.mAdaptor.selectUser((int) id);
            } else {
                activity.mAdaptor.deselectUser((int) id);
            }
        }
        // 设置已选择的文字
        activity.setChoosedText();
    }
}
