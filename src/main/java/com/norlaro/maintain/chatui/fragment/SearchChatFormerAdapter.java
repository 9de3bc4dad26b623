/*
 * Lists the fragment's conversations, deciding for each one whether it is a group by matching its
 * user name against the group ids from EMGroupManager. Groups show the group name, up to four
 * member avatars looked up in the fragment's user map, and a member count. Single chats take the
 * nick and avatar from the application's user map, or else from attributes on the conversation's
 * last message. Each row gets a SearchChatFormerClickListener carrying the values worked out here.
 */
package com.norlaro.maintain.chatui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.CircleImageView;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

class SearchChatFormerAdapter extends BaseAdapter {
	
	final SearchChatFormerFragment fragment;

	SearchChatFormerAdapter(SearchChatFormerFragment searchChatFormerFragment) {
		super();
		fragment = searchChatFormerFragment;
	}
	
	
	//用户圆头像
	private void loadAvatar(ImageView avatar, String imgurl) {
		
		// A null view is ignored. An empty URL shows the default head icon.
		if(avatar == null){
			return ;
		}
		if(TextUtil.isEmpty(imgurl)){
			avatar.setImageResource(R.drawable.default_person_head_icon);
			avatar.setTag(imgurl);
		}else{
    	    // Stored avatar paths are relative and are prefixed with the server base URL before
    	    // display.
    	    imgurl = ServerConfig.baseUrl + imgurl;
			fragment.bitmapUtils.display(avatar, imgurl);
		}
    }
	
	//群圆头像
	private View inflateItemView(int i){
		View i_group;
		// 0 members means a single chat and uses the single layout. Counts of 4 or more share the
		// four-avatar layout.
		if(i == 0){
			i_group = View.inflate(fragment.getActivity(), R.layout.item_single, null);
		}else if(i == 1){
			i_group = View.inflate(fragment.getActivity(), R.layout.item_group1, null);
		}else if(i == 2){
			i_group = View.inflate(fragment.getActivity(), R.layout.item_group2, null);
		}else if(i == 3){
			i_group = View.inflate(fragment.getActivity(), R.layout.item_group3, null);
		}else if(i >= 4){
			i_group = View.inflate(fragment.getActivity(), R.layout.item_group4, null);
		}else{
			i_group = View.inflate(fragment.getActivity(), R.layout.item_group4, null);
		}
		
		return i_group;
	}
	
	//群成员头像
	private void loadUserAvatar(ImageView iv_avatar1, String UserName) {
		String imgUrl = null;
		// A member missing from the map, or one with an empty avatar, leaves imgUrl null and gets
		// the default icon.
		if(fragment.userMap.get(UserName)!=null){
			imgUrl= TextUtil.isEmpty(fragment.userMap.get(UserName).getAvatar()) ?null:ServerConfig.baseUrl+fragment.userMap.get(UserName).getAvatar();
		}
		// The literal text "null" is treated as no avatar, as well as an empty value.
		if ("null".equals(imgUrl)||TextUtil.isEmpty(imgUrl)) {
			iv_avatar1.setImageResource(R.drawable.default_person_head_icon);
			iv_avatar1.setTag(imgUrl);
		} else {
			fragment.bitmapUtils.display(iv_avatar1, imgUrl);
		}
	}
		
	/**
	 * Rows index the fragment's conversations list directly, so the list must not change without
	 * notifying the adapter.
	 */
	public EMConversation getConversation(int position) {
		return this.fragment.conversations.get(position);
	}

	@Override
	public int getCount() {
		return fragment.conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return getConversation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a newly inflated view are made on every call; convertView is never
		// reused.
		SearchChatFormerViewHolder holder = new SearchChatFormerViewHolder(this);
		View view;
		
		EMConversation conversation = getConversation(position);
		
		String UserName = conversation.getUserName();
		String groupName = "";
		List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		boolean isGroup = false;
		List<String> members = new ArrayList<String>();
		int members_ = 0;
		// The scan stops at the first group whose id equals the conversation's user name. If there
		// is no match, isGroup stays false and members_ stays 0.
		for(EMGroup group:groups){
			if(group.getGroupId().equals(UserName)){
				isGroup = true;
				groupName = group.getGroupName();
				members = group.getMembers();
				members_ = members.size();
				break;
			}
		}
		view = inflateItemView(members_);
		holder.nameView = (TextView) view.findViewById(R.id.tv_name);
		String chatNickName = "";
		if(!isGroup){
			
			holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
			
			
			// Known contacts take their nick and avatar from the application's user map. Otherwise
			// the usernick and useravatar attributes of the last message are used.
			User user = MaintainApplication.getInstance().getUserMap().get(UserName);
			if(user != null){
				User receiver = user;
				chatNickName = receiver.getNick();
				String avater = receiver.getAvatar();
				holder.nameView.setText(chatNickName);
				loadAvatar(holder.avatarView, avater);
			} else {
		    	
		    	EMMessage lastMessage = conversation.getLastMessage();
		    	// Received and sent messages are handled the same way here.
		    	if(lastMessage.direct == EMMessage.Direct.RECEIVE){//接收到的消息
		    		try {
		    			chatNickName = lastMessage.getStringAttribute("usernick");
		    			String avatar = lastMessage.getStringAttribute("useravatar");
		    			holder.nameView.setText(chatNickName);
		    			loadAvatar(holder.avatarView, avatar);
		    			
		    		} catch (EaseMobException e) {
		    			e.printStackTrace();
		    		}
		    	}else{
		    		try {
		    			chatNickName = lastMessage.getStringAttribute("usernick");
		    			String avatar = lastMessage.getStringAttribute("useravatar");
		    			
		    			holder.nameView.setText(chatNickName);
		    			loadAvatar(holder.avatarView, avatar);
		    		} catch (EaseMobException e) {
		    			e.printStackTrace();
		    		}
		    	}
			}
		}else{
			holder.nameView.setText(groupName);
			// Member avatars are filled in member-list order, up to four.
			if(members_ == 1){
				holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
				
				loadUserAvatar(holder.avatarView1, members.get(0));
			}else if(members_ == 2){
				holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
				holder.avatarView2 = (CircleImageView) view.findViewById(R.id.iv_avatar2);
				
				loadUserAvatar(holder.avatarView1, members.get(0));
				loadUserAvatar(holder.avatarView2, members.get(1));
			}else if(members_ == 3){
				holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
				holder.avatarView2 = (CircleImageView) view.findViewById(R.id.iv_avatar2);
				holder.avatarView3 = (CircleImageView) view.findViewById(R.id.iv_avatar3);
				
				loadUserAvatar(holder.avatarView1, members.get(0));
				loadUserAvatar(holder.avatarView2, members.get(1));
				loadUserAvatar(holder.avatarView3, members.get(2));
				
			}else if(members_ >= 4){
				holder.avatarView1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
				holder.avatarView2 = (CircleImageView) view.findViewById(R.id.iv_avatar2);
				holder.avatarView3 = (CircleImageView) view.findViewById(R.id.iv_avatar3);
				holder.avatarView4 = (CircleImageView) view.findViewById(R.id.iv_avatar4);
				
				loadUserAvatar(holder.avatarView1, members.get(0));
				loadUserAvatar(holder.avatarView2, members.get(1));
				loadUserAvatar(holder.avatarView3, members.get(2));
				loadUserAvatar(holder.avatarView4, members.get(3));
			}
			
			holder.membersView = (TextView) view.findViewById(R.id.tv_members);
			holder.membersView.setText(members_ + "人");
			
		}
		RelativeLayout re_Parent = (RelativeLayout) view.findViewById(R.id.re_parent);
		// The listener captures this row's conversation and its resolved names, so a tap does not
		// need to look them up again.
		re_Parent.setOnClickListener(new SearchChatFormerClickListener(this, UserName, conversation, isGroup, groupName, chatNickName));
		return view;
	}

}
