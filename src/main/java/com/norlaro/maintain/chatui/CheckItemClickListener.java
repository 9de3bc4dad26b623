/*
 * Toggles a tapped contact in CreateChatActy's checkList, rebuilds the two summary labels, then
 * refreshes the adapter so every row redraws its checkbox from checkList.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.ershun.maintain.R;

class CheckItemClickListener implements AdapterView.OnItemClickListener {
    final CreateChatActy activity;

    CheckItemClickListener(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StringBuffer buffer = new StringBuffer();
        activity.contentTV.setText("");
        activity.numTV.setText("");
        // List.contains and UserInfo equality decide whether a tap selects or deselects; tapping
        // the same row twice restores the earlier checkList.
        if (activity.checkList.contains(activity.list.get(position))) {
            activity.checkList.remove(activity.list.get(position));
        } else {
            activity.checkList.add(activity.list.get(position));
        }

        for (int i = 0; i < activity.checkList.size(); i++) {
            buffer.append(activity.checkList.get(i).getChatName());
        }
        activity.contentTV.setText(buffer.toString());
        // numTV stays blank when nothing is checked; otherwise the online_num format receives the
        // count, e.g. three checked users pass 3.
        if (activity.checkList.size() > 0) {
            activity.numTV.setText(String.format(activity.getResources().getString(R.string.online_num), activity.checkList.size()));
        }

        activity.adapter.notifyDataSetChanged();

    }
}
