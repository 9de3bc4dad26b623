/*
 * Builds the search result rows from a list of search beans. A group bean gets a layout sized by
 * its member count, up to four member avatars and a member-count label. A single-chat bean gets
 * one avatar. Layout inflation and avatar loading are handed to the owning fragment. Each row's
 * click is handled by SearchChatAfterClickListener, which reads the fragment's forward state.
 */
package com.norlaro.maintain.chatui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.widget.CircleImageView;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

class SearchChatAfterAdapter extends BaseAdapter {

	final SearchChatAfterFragment fragment;
	
	/**
	 * The constructor replaces this initial list with the caller's list. Changes the caller makes
	 * to that list afterwards show up here, but notifying the adapter is left to the caller.
	 */
	List<SearchBean> beans = new ArrayList<SearchBean>();

	SearchChatAfterAdapter(SearchChatAfterFragment searchChatAfterFragment, List searchList) {
		fragment = searchChatAfterFragment;
		beans = searchList;
	}

	public SearchBean getBean(int position) {
		return beans.get(position);
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		List<String> members = new ArrayList<String>();
		SearchBean bean = getBean(position);
		SearchChatAfterViewHolder holder = null;
		
		// A new row is built unless the recycled view carries a holder tag. Otherwise the earlier
		// view and holder are reused as they are, without being refilled for this bean.
		if (convertView == null || convertView.getTag() == null) {
			holder = new SearchChatAfterViewHolder(fragment);
			// This stays 0 for single chats, so createItemView gets 0 for them.
			int members_ = 0;
			
			if(bean.isGroup()){
				String UserName = bean.getUserName();
				
				// For group beans the user name is used as the group id in the group manager.
				EMGroup group = EMGroupManager.getInstance().getGroup(UserName);
				
				members_ = group.getMembers().size();
				members = group.getMembers();
				view = fragment.createItemView(members_);
				holder.nameView = (TextView) view.findViewById(R.id.tv_name);
				holder.nameView.setText(bean.getChatName());
				// One avatar is loaded per member, up to four. For example, a group of 6 loads
				// members 0 to 3 and is labelled "6人". A group of 0 fills no avatars.
				if(members_ == 1){
					holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
					
					fragment.loadUserAvatar(holder.avatarView1, members.get(0));
				}else if(members_ == 2){
					holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
					holder.avatarView2 = (CircleImageView) view.findViewById(R.id.iv_avatar2);
					
					fragment.loadUserAvatar(holder.avatarView1, members.get(0));
					fragment.loadUserAvatar(holder.avatarView2, members.get(1));
				}else if(members_ == 3){
					holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
					holder.avatarView2 = (CircleImageView) view.findViewById(R.id.iv_avatar2);
					holder.avatarView3 = (CircleImageView) view.findViewById(R.id.iv_avatar3);
					
					fragment.loadUserAvatar(holder.avatarView1, members.get(0));
					fragment.loadUserAvatar(holder.avatarView2, members.get(1));
					fragment.loadUserAvatar(holder.avatarView3, members.get(2));
					
				}else if(members_ >= 4){
					holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
					holder.avatarView2 = (CircleImageView) view.findViewById(R.id.iv_avatar2);
					holder.avatarView3 = (CircleImageView) view.findViewById(R.id.iv_avatar3);
					holder.avatarView4 = (CircleImageView) view.findViewById(R.id.iv_avatar4);
					
					fragment.loadUserAvatar(holder.avatarView1, members.get(0));
					fragment.loadUserAvatar(holder.avatarView2, members.get(1));
					fragment.loadUserAvatar(holder.avatarView3, members.get(2));
					fragment.loadUserAvatar(holder.avatarView4, members.get(3));
				}
				
				holder.membersView = (TextView) view.findViewById(R.id.tv_members);
				holder.membersView.setText(members_ + "人");
				
			}else{
				view = fragment.createItemView(members_);
				holder.nameView = (TextView) view.findViewById(R.id.tv_name);
				holder.nameView.setText(bean.getChatName());
				holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
				
				// Single chats take their avatar from the bean itself, not from member lookups.
				fragment.loadAvatar(holder.avatarView, bean.getAvater());
			}
		} else {
			view = convertView;
			holder = (SearchChatAfterViewHolder) view.getTag();
		}
		// The click listener is rebound on every call, so even a reused view opens the bean at the
		// current position.
		RelativeLayout re_Parent = (RelativeLayout) view.findViewById(R.id.re_parent);
		re_Parent.setOnClickListener(new SearchChatAfterClickListener(this, bean));
		
		return view;
	}

}
