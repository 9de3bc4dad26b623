/*
 * Handles a tap on a recent-conversation row. A tap on the current user's own id only shows a
 * warning and nothing else. Otherwise, a pending forward message id makes it forward that message
 * into the conversation via ChatSender with a success toast. Without one, it opens the session
 * screen with group or single-chat extras. In both of those cases the host activity is then
 * finished.
 */
package com.norlaro.maintain.chatui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.chatui.util.ChatSender;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.chat.EMConversation;

class SearchChatFormerClickListener implements View.OnClickListener{
	private final String userName;
	private final EMConversation conversation;
	private final boolean isGroup;
	private final String groupName;
	private final String nick;
	final SearchChatFormerAdapter adapter;
	
	SearchChatFormerClickListener(SearchChatFormerAdapter searchChatFormerAdapter, String s,
			EMConversation emConversation, boolean flag, String s1, String s2) {
		adapter = searchChatFormerAdapter;
		userName = s;
		conversation = emConversation;
		isGroup = flag;
		groupName = s1;
		nick = s2;
		
	}

	public void onClick(View v) {
		// The comparison calls equals on userName, so userName must not be null. In this branch
		// the activity stays open.
		if(userName.equals(MaintainApplication.getInstance().getCurrentUserId())){
			Toast.makeText(adapter.fragment.getActivity(), "不能和自己聊天...", Toast.LENGTH_SHORT).show();
		}else{
			// 进入聊天页面
			if(!TextUtil.isEmpty(adapter.fragment.forwardMsgId)){
				  // The success toast follows building ChatSender right away; it does not wait for
				  // a sending result.
				  new ChatSender(adapter.fragment.getActivity(), conversation, conversation.getUserName(), adapter.fragment.forwardMsgId);
		    			
		    			ToastUtil.showToast("转发成功");
			}else{
			
				Intent intent = new Intent(adapter.fragment.getActivity(), SessionActivity.class);
				//it's group chat
				if(isGroup){
					// Groups pass chatType 2 with the group id and name. Single chats pass the
					// user name and the nick captured when the row was built.
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", userName);
					intent.putExtra("forward_msg_id", adapter.fragment.forwardMsgId);
					intent.putExtra("groupName", groupName);
					
				}else{
					intent.putExtra("forward_msg_id", adapter.fragment.forwardMsgId);
					intent.putExtra("userName", userName);
					intent.putExtra("nick", nick);
				}
				adapter.fragment.getActivity().startActivity(intent);
				
			}
			
			
			// This runs after both forwarding and opening a session, so the host activity closes
			// in either case.
			adapter.fragment.getActivity().finish();
		}
	}
}
