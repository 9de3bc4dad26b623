/*
 * Holds the avatar and name views of one member grid cell, so GroupMemberAdapter can reuse them
 * without looking them up again.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder2 {
	ImageView avatarView;

	TextView nameView;
	final GroupSettingActy activity;

	MemberViewHolder2(GroupSettingActy activity) {
		this.activity = activity;
	}
}
