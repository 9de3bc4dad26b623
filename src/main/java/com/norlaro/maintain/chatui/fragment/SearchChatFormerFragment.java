/*
 * Lists recent chat conversations as forwarding targets, next to two shortcuts that open
 * CreateChatActy or MyGroupActy and close the host activity. Each onResume calls refresh. refresh
 * reloads conversations from the chat SDK and sorts them with ConversationTimeComparator. It then
 * sets a new SearchChatFormerAdapter and rebuilds searchBeans, which holds one display bean per
 * conversation in the same order. The forwarded message id from the host intent is passed on to
 * whichever activity is opened.
 */
package com.norlaro.maintain.chatui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.chatui.CreateChatActy;
import com.norlaro.maintain.chatui.MyGroupActy;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SearchChatFormerFragment extends Fragment implements View.OnClickListener{

	private RelativeLayout chooseGroupLayout;
	private RelativeLayout createChatLayout;
	private ListView conversationListView;
	
	private SearchChatFormerAdapter adapter;
	
	/**
	 * Refilled by refresh. Its order sets the order of searchBeans.
	 */
	List<EMConversation> conversations = new ArrayList<EMConversation>();
	public List<SearchBean> searchBeans = new ArrayList<SearchBean>();
	private EMConversation conversation;
	Map<String,User> userMap = new HashMap<String,User>();
	String forwardMsgId;
	

	BitmapUtils bitmapUtils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_searchchatformer, container, false);

		initViews(view);
		// The lists stay empty until onResume calls refresh.
		initData();
		return view;
	}
	
	private void initViews(View view){
		createChatLayout = (RelativeLayout) view.findViewById(R.id.create_chat_layout);
		chooseGroupLayout = (RelativeLayout) view.findViewById(R.id.choose_group_layout);
		conversationListView = (ListView) view.findViewById(R.id.create_chat_listview);
		bitmapUtils = new BitmapUtils(getActivity());
		createChatLayout.setOnClickListener(this);
		chooseGroupLayout.setOnClickListener(this);
		adapter = new SearchChatFormerAdapter(this);
		conversationListView.setAdapter(adapter);
		
	}
	
	private void sortConversations(List<EMConversation> conversationList){
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}
	
	private void initData(){
		userMap = MaintainApplication.getInstance().getUserMap();
		forwardMsgId = getActivity().getIntent().getStringExtra("forward_msg_id");
		conversation = EMChatManager.getInstance().getConversation(getActivity().getIntent().getStringExtra("conversation"));
	}

	
	/**
	 * 获取会话列表
	 */
	private List<EMConversation> loadConversations() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		// 过滤掉messages size为0的conversation
		for (EMConversation conversation : conversations.values()) {
			// Conversations with no messages are dropped.
			if (conversation.getAllMessages().size() != 0) { 				
				//过滤一些对话
				if(conversation.getUserName().equals("crwb_admin")||
						conversation.getUserName().equals("100")||
						conversation.getUserName().equals("101")||
						conversation.getUserName().equals("102")||
						conversation.getUserName().equals("alarm_sender")){
					continue;
				}
				
				list.add(conversation);
			}
		}

		sortConversations(list);
		// Notifies whatever adapter is current. refresh then replaces that adapter with a new one.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		return list;

	}
	
	private void buildSearchBeans(){
		// Group beans take their name and description from the SDK's cached group, and these stay
		// unset when the group is not found. Person beans take their nick and avatar from the
		// app's user map.
		for(int i=0;i<conversations.size();i++){
			SearchBean bean = new SearchBean();
			EMConversation conversation = conversations.get(i);
			bean.setUserName(conversation.getUserName());
			if(conversation.isGroup()){
				//群聊
				EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
				bean.setGroup(true);
				if(group!=null){
					bean.setChatName(group.getGroupName());
					bean.setDescription(group.getDescription());
				}
			}else{
				bean.setGroup(false);
				User user = MaintainApplication.getInstance().getUserMap().get(conversation.getUserName());
				if(user!=null){
					bean.setChatName(user.getNick());
					bean.setAvater(user.getAvatar());;
				}else{
					
					// For users missing from the map, name and avatar come from attributes of the
					// last message. A received message supplies the sender fields "myUserNick" and
					// "myUserAvatar", and a sent one supplies "toUserNick" and "toUserAvatar". A
					// lookup that throws EaseMobException leaves that field unset.
					EMMessage message = conversation.getLastMessage();
					if(message.direct == EMMessage.Direct.RECEIVE){
						try {
							bean.setChatName(message.getStringAttribute("myUserNick"));
							bean.setAvater(message.getStringAttribute("myUserAvatar"));
						} catch (EaseMobException e) {
							
							e.printStackTrace();
						}
					}else{
						try {
							bean.setChatName(message.getStringAttribute("toUserNick"));
							bean.setAvater(message.getStringAttribute("toUserAvatar"));
						} catch (EaseMobException e) {
							
							e.printStackTrace();
						}
						
					}
				}
			}
			searchBeans.add(bean);
		}
	}
	public List<SearchBean> getSearchBeans(){
		return searchBeans;
	}
	
	@Override
	public void onClick(View v) {
		// Both shortcuts pass the forwarded message id on and finish the host activity, so going
		// back does not return here.
		Intent intent = null;
		switch (v.getId())  {
		case R.id.create_chat_layout:
			intent = new Intent(getActivity(),CreateChatActy.class);
			intent.putExtra("forward_msg_id", forwardMsgId);
			startActivity(intent);
			getActivity().finish();
			break;
		
		case R.id.choose_group_layout:
			intent = new Intent(getActivity(),MyGroupActy.class);
			intent.putExtra("forward_msg_id", forwardMsgId);
			startActivity(intent);
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh(){
		// Both lists are cleared first, so repeated resumes do not duplicate entries.
		conversations.clear();
		searchBeans.clear();
		conversations.addAll(loadConversations());
		// A new adapter is set on each refresh instead of notifying the old one.
		adapter = new SearchChatFormerAdapter(this);
		conversationListView.setAdapter(adapter);
		// Must run after conversations is filled, because it walks that list index by index.
		buildSearchBeans();
	}
	
}
