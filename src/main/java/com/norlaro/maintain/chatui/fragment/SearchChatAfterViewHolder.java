/*
 * Holds the views of one search result row: a single avatar for one-to-one chats, or up to four
 * member avatars and a member-count label for groups.
 */
package com.norlaro.maintain.chatui.fragment;

import android.widget.TextView;

import com.norlaro.maintain.widget.CircleImageView;

class SearchChatAfterViewHolder {
	
	CircleImageView avatarView;
	TextView nameView;
	
	CircleImageView avatarView1;
	CircleImageView avatarView2;
	CircleImageView avatarView3;
	CircleImageView avatarView4;
	TextView membersView;
	
	final SearchChatAfterFragment fragment;
	
	SearchChatAfterViewHolder(SearchChatAfterFragment searchChatAfterFragment) {
		fragment = searchChatAfterFragment;
	}
}
