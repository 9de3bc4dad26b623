/*
 * Handles a tap on a search result row. If the fragment holds a message id to forward, it hands
 * the bean's conversation and that id to ChatSender and shows a success toast straight away.
 * Otherwise it opens the session screen with group or single-chat extras. Either way the host
 * activity is then finished.
 */
package com.norlaro.maintain.chatui.fragment;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.chatui.util.ChatSender;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.chat.EMChatManager;

class SearchChatAfterClickListener implements View.OnClickListener{
	private final SearchBean bean;
	final SearchChatAfterAdapter adapter;
	
	SearchChatAfterClickListener(SearchChatAfterAdapter searchChatAfterAdapter, SearchBean bean2) {
		adapter = searchChatAfterAdapter;
		bean = bean2;
	}

	public void onClick(View v) {
		// The toast does not wait for any result from ChatSender; it only follows building it.
		if(!TextUtil.isEmpty(adapter.fragment.forwardMsgId)){
			new ChatSender(adapter.fragment.getActivity(), 
					EMChatManager.getInstance().getConversation(bean.getUserName()), 
					EMChatManager.getInstance().getConversation(bean.getUserName()).getUserName(), 
					adapter.fragment.forwardMsgId);
			
			ToastUtil.showToast("转发成功");
		}else{
			Intent intent = new Intent(adapter.fragment.getActivity(), SessionActivity.class);
			
			
			// Groups are marked with chatType 2 plus the group id and name. Single chats carry no
			// chatType, only the user name and nick.
			if(bean.isGroup()){
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", bean.getUserName());
				// In this branch forwardMsgId is empty, so the extra holds an empty or null id.
				intent.putExtra("forward_msg_id", adapter.fragment.forwardMsgId);
				intent.putExtra("groupName", bean.getChatName());
				
			}else{
				intent.putExtra("forward_msg_id", adapter.fragment.forwardMsgId);
				intent.putExtra("userName", bean.getUserName());
				intent.putExtra("nick", bean.getChatName());
			}
			adapter.fragment.getActivity().startActivity(intent);
		
		
		}
		
		adapter.fragment.getActivity().finish();
	}
}
