/*
 * Toggles a tapped member in DeleteMemberActy's checkList. The row's checkbox is flipped directly
 * through its DeleteMemberHolder tag rather than by refreshing the adapter. The chosen-names and
 * count labels are then updated.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.ershun.maintain.R;

class DeleteMemberItemClickListener implements AdapterView.OnItemClickListener {
    final DeleteMemberActy activity;

    DeleteMemberItemClickListener(DeleteMemberActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeleteMemberHolder holder = (DeleteMemberHolder) view.getTag();

        if (activity.checkList.contains(activity.list.get(position))) {
            holder.checkBox.setChecked(false);
            activity.checkList.remove(activity.list.get(position));
        } else {
            holder.checkBox.setChecked(true);
            activity.checkList.add(activity.list.get(position));
        }

        // Each name is followed by 、 and the last separator is removed, e.g. A and B give A、B; the
        // size check keeps deleteCharAt away from an empty buffer.
        if (activity.checkList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < activity.checkList.size(); i++) {
                buffer.append(activity.checkList.get(i).getChatName());
                buffer.append("、");
            }
            buffer.deleteCharAt(buffer.length() - 1);

            activity.chooseMemberTV.setText(buffer.toString());
            // The count goes through the online_num format string, so two selections pass 2.
            activity.chooseNumTV.setText(String.format(activity.getResources().getString(R.string.online_num), activity.checkList.size()));
        } else {
            activity.chooseMemberTV.setText("");
            activity.chooseNumTV.setText("");
        }

    }
}
