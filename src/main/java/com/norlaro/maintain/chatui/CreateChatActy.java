/*
 * Screen for starting a chat. On create it reads any forwarded message id and fills a checkable
 * list from recent one-to-one conversations, newest first, with five fixed system user names
 * removed. It then wires the item, search and click listeners. Confirming with one chosen contact
 * opens SessionActivity as a single chat and closes this screen. With two or more, CreateGroupTask
 * runs on createThread while a loading dialog shows. An enterprise picker can replace checkList
 * through onActivityResult, and two helper methods send a group's command notice and text notice.
 */
package com.norlaro.maintain.chatui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

@ContentView(R.layout.acty_createchat)
public class CreateChatActy extends BaseActivity {
	
	private static final int CONNECTION_FAIL = 20;
	private static final int CREATE_GROUP = 19;
	
	/**单聊*/
	public static final int CHATTYPE_SINGLE = 1;
	/**群聊*/
	public static final int CHATTYPE_GROUP = 2;
	
	@ViewInject(R.id.search_text)
	private EditText searchET;
	@ViewInject(R.id.createchat_list)
	private ListView listView;
	@ViewInject(R.id.tv_confirm)
	private TextView confirmTV;
	@ViewInject(R.id.choose_num)
	TextView numTV;
	@ViewInject(R.id.choose_content)
	TextView contentTV;
	@ViewInject(R.id.company_name)
	private TextView comNameTV;
	@ViewInject(R.id.company_other)
	private TextView comOtherTV;
	@ViewInject(R.id.layout_enterprise)
	private RelativeLayout enterPriseLayout;
	
	com.lidroid.xutils.BitmapUtils bitmapUtils;
	
	List<UserInfo> list;
	CheckableMemberAdapter adapter;
	
	List<UserInfo> checkList;
	List<UserInfo> saveList;
	Handler handler;
	private Thread createThread;
	String sendMsg;
	Dialog loadingDialog;
	EMConversation conversation;
	
	
	
	private void initClick() {
		listView.setOnItemClickListener(new CheckItemClickListener(this));
	}
	
	/**
	 * 查找本地会话
	 */
	private void initData() {
		// The handler is assigned only here, so initData must run before anything that uses it.
		handler = new CreateChatHandler(this);
		//设置自己的公司名称
		comNameTV.setText(currUser.getCompany().getName());
		//加载保存在本地的会话
		List<EMConversation> tempList = loadConversationsWithRecentChat();
		//删除系统会话
		for(int i = tempList.size() - 1; i >= 0; i --){
			if("100".equals(tempList.get(i).getUserName()) || "crwb_admin".equals(tempList.get(i).getUserName())
					|| "101".equals(tempList.get(i).getUserName()) || "102".equals(tempList.get(i).getUserName())
					|| "alarm_sender".equals(tempList.get(i).getUserName())){
				tempList.remove(i);
			}
		}
		for(int i = 0; i < tempList.size(); i ++){
			// Only one-to-one conversations become list entries; group conversations are skipped,
			// and the newest-first order is kept.
			if(tempList.get(i).getType().equals(EMConversationType.Chat)){
				User user;
				try{
					// Any exception while building the entry, such as a user name with no matching
					// user, silently skips that conversation.
					user = MaintainApplication.getInstance().getUserMap().get(tempList.get(i).getUserName());
					UserInfo info = new UserInfo();
					info.setId(user.getUsername());
					info.setMing(user.getNick());
					info.setAvatar(user.getAvatar());
					list.add(info);
				}catch(Exception e){
					
				}
			}
		}
		// After this line saveList and list refer to the same object, replacing the empty list
		// made in initVar.
		saveList = list;
	}
	
	private void initEditTV(){
		searchET.addTextChangedListener(new CreateChatSearchWatcher(this));
	}
	
	private void initVar() {
		setCRTitle(R.string.create_chat);
		list = new ArrayList<UserInfo>();
		checkList = new ArrayList<UserInfo>();
		saveList = new ArrayList<UserInfo>();
		bitmapUtils = new com.lidroid.xutils.BitmapUtils(this);
		adapter = new CheckableMemberAdapter(this);
		listView.setAdapter(adapter);
		loadingDialog = createLoadingDialog(-1);
	}
	
	/**
	 * 加载会话列表
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// 过滤掉messages seize为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Locking the Hashtable blocks its synchronized methods on other threads while its values
		// are iterated.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Empty conversations are dropped, which also guarantees that getLastMessage has a
				// message to return.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// If sorting throws, the error is printed and sortList keeps its unsorted order.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}
	
	/**
	 * 根据最后一条消息的时间排序
	 *
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}
	
	@OnClick({R.id.tv_confirm, R.id.layout_enterprise})
	private void oncilck(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_confirm:
			//利用Intent切换Activity，并传递数据
				hideInput(v);
				// Worked example: if one contact is checked, adding currUser makes the size 2, so
				// the single-chat branch runs. If two are checked, the size becomes 3 and a group
				// is created.
				if(checkList.size() == 0){
					showToast("请选择聊天对象");
				}else{		//判断传入的参数是否要另启一个线程
					// currUser is appended last, so in the single-chat branch index 0 is still the
					// selected contact.
					checkList.add(currUser);
					if(checkList.size() > 2){
						loadingDialog.show();
						createThread = new Thread(new CreateGroupTask(this));
						createThread.start();
					}else{		//only two member,open SessionActivity to chat
						intent = new Intent(CreateChatActy.this, SessionActivity.class);  
						intent.putExtra("chatType", CreateChatActy.CHATTYPE_SINGLE);  
						intent.putExtra("nick", checkList.get(0).getChatName());
						intent.putExtra("userName", checkList.get(0).getId());
						intent.putExtra("forward_msg_id", sendMsg);
						startActivity(intent);
						// Closes this screen after launching the session, so Back from the chat
						// does not return here.
						super.onBackPressed();
					}
				}
				break;
			case R.id.layout_enterprise:
				intent = new Intent(CreateChatActy.this, ChooseEpChatActy.class);
				// The current selection is passed only when it is non-empty, and the forwarded
				// message id only when present.
				if(checkList.size() > 0)
					intent.putExtra("users", (Serializable)checkList);
				if(!TextUtil.isEmpty(sendMsg))
					intent.putExtra("forward_msg_id", sendMsg);
				startActivityForResult(intent, 1);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideInput(View view){
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result replaces checkList with the returned "data" list; requestCode is
		// not checked.
		if (resultCode == RESULT_OK && data.getExtras()!=null) {  
			checkList = (List<UserInfo>) data.getSerializableExtra("data");
			StringBuffer buffer = new StringBuffer();
			contentTV.setText("");
			//将上次的重置
			numTV.setText("");
			// Chat names are joined with no separator; for example, names "A" and "B" show as
			// "AB".
			for(int i = 0; i < checkList.size(); i ++){
				buffer.append(checkList.get(i).getChatName());
			}
			contentTV.setText(buffer.toString());
			if(checkList.size() > 0){
				// The count label is filled only for a non-empty selection; otherwise it stays
				// cleared.
				numTV.setText(String.format(getResources().getString(R.string.online_num), checkList.size()));
			}
			adapter.notifyDataSetChanged();
		} 
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initVar and initData so both the confirm and enterprise paths can forward
		// it.
		sendMsg = getIntent().getStringExtra("forward_msg_id");
		initVar();
		initData();
		initClick();
		initEditTV();
	}

	
	final void sendCreateGroupCmdMessage(EMGroup group){
		//创建一个cmd message
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		cmdMsg.setChatType(ChatType.GroupChat);
		//使用CmdMessageBody消息体载体创建一条cmd消息
		CmdMessageBody cmdMsgBody = new CmdMessageBody("create_group_cmd_message");
		cmdMsg.addBody(cmdMsgBody);
		cmdMsg.setReceipt(group.getGroupId());
		StringBuffer buffer = new StringBuffer();
		//将群成员id以逗号拼接到一块
		for(String userName : group.getMembers()){
			buffer.append(userName).append(",");
		}
		// Assumes the group has at least one member; an empty buffer would make this index -1 and
		// throw.
		buffer.deleteCharAt(buffer.toString().length() - 1);
		// The attribute key is "groupId", but its value is the joined member list, not the group
		// id.
		cmdMsg.setAttribute("groupId", buffer.toString());
		EMChatManager.getInstance().sendMessage(cmdMsg, new CmdMessageCallback(this));
	}
	
	/**
	 * 发送发起群聊的提示消息
	 */
	final void sendCreateGroupMessage(EMGroup group){

		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.setChatType(ChatType.GroupChat);
		//拼接自己的nick name和发起群聊的提示
		TextMessageBody msgBody = new TextMessageBody(currUser.getChatName() + "发起了群聊");
		msg.addBody(msgBody);
		msg.setAttribute("is_create_group", true);
		msg.setAttribute("name", currUser.getMing());
		msg.setReceipt(group.getGroupId());
		// conversation must be non-null here; the message is stored locally before it is sent.
		conversation.addMessage(msg);
		EMChatManager.getInstance().sendMessage(msg, new ForwardCallback(this,msg,group));
	}
	
	
	@Override
	protected void onDestroy() {
		// interrupt only sets the thread's interrupt flag; CreateGroupTask stops early only if it
		// checks that flag or is blocked in an interruptible call.
		if(createThread != null && createThread.isAlive()){
			createThread.interrupt();
		}
		super.onDestroy();
	}
	
	
	
}
