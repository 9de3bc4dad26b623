/*
 * Handles taps in the group member grid. A real member opens that member's profile by id, while
 * the add and delete entries open member pickers for a result.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.util.TextUtil;

class MemberClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items without an issue flag are members; "1" is the add button, otherwise the delete button
		if (TextUtil.isEmpty(activity.list.get(position).getIssue())) {
			Intent intent = new Intent(activity, ViewPersonIm.class);
			intent.putExtra("data", activity.list.get(position).getId());
			activity.startActivity(intent);
		} else {
			if ("1".equals(activity.list.get(position).getIssue())) {
				Intent intent = new Intent(activity, ChooseEpChatActy.class);
				// The whole displayed list, including its action entries, goes along as an extra.
				// Request code 1 marks adding and 3 marks deleting, so the activity's result
				// handling can tell the two apart.
				intent.putExtra("data", activity.list);
				intent.putExtra("isAddMember", true);
				activity.startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(activity, DeleteMemberActy.class);
				intent.putExtra("data", activity.list);
				activity.startActivityForResult(intent, 3);
			}
		}
	}

	final GroupSettingActy activity;

	MemberClickListener(GroupSettingActy activity) {
		this.activity = activity;
	}
}
