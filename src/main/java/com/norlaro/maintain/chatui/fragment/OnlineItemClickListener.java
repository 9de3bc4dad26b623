/*
 * When a row in the online group list is tapped, this opens a group session screen for that entry.
 * It passes the group id, the group name and the fragment's pending forward message, then finishes
 * the host activity so it leaves the back stack.
 */
package com.norlaro.maintain.chatui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.chatui.session.SessionActivity;

class OnlineItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineFragment fragment;
    OnlineItemClickListener(OnlineFragment onlineFragment) {
        fragment = onlineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), SessionActivity.class);
        // Value 2 is also used for group chats in the search click listeners. The onlinelist
        // lookups below assume the list order matches the adapter rows.
        intent.putExtra("chatType", 2);
        intent.putExtra("groupId", fragment.onlinelist.get(position).getGroupId());
        intent.putExtra("groupName", fragment.onlinelist.get(position).getGroupName());
        intent.putExtra("forward_msg_id", fragment.sendMsg);
        fragment.startActivity(intent);

        fragment.getActivity().finish();
    }
}
