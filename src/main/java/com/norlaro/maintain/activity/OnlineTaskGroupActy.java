/*
 * Lists the conversations of online task groups and opens a group chat when a row is tapped.
 * refresh runs on every resume and on new-message events. It rebuilds the shared conversations
 * list in place, switches between the list and the empty view, and then fills the shared nameMap
 * through loadSenderNames. Both collections go to OnlineTaskGroupAdapter by reference in onCreate,
 * so the adapter sees each change after notifyDataSetChanged. onCreate must run before refresh,
 * because refresh uses the adapter and userDB that onCreate creates.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.OnlineTaskGroupAdapter;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线任务群的会话列表。在线任务群是群描述 JSON 里 desc 为 "1" 的群。
 * 有消息的会话按最后一条消息时间倒序，没有消息的排在后面，按扩展字段里记的时间倒序。
 * 点一行进入该群的聊天。新建在线任务并建群后，它垫在聊天页下面，从聊天返回就到这里。
 */
@ContentView(R.layout.acty_online_task_group)
public class OnlineTaskGroupActy extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.group_listview)
	ListView listView;
	@ViewInject(R.id.empty_view)
	View empty_view;

	OnlineTaskGroupAdapter adapter;
	/** 用户 id 到聊天名，显示最后一条消息的发送人 */
	Map<String, String> nameMap = new HashMap<String, String>();
	UserInfoDao userDB;
	/**
	 * The adapter holds this same instance, so refresh clears and refills it; assigning a new list
	 * would leave the adapter showing the old one.
	 */
	private List<EMConversation> conversations = new ArrayList<EMConversation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.online_task_group);
		userDB = new UserInfoDao(this);
		adapter = new OnlineTaskGroupAdapter(this, conversations, nameMap);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从聊天页回来时未读数和最后一条消息都可能变了
		refresh();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * 重新收集在线任务群的会话并排序；没有会话时显示空视图。发送人名字本地没有的，向服务器查一次。
	 */
	final void refresh() {
		// Each conversation that has a last message carries that message's time as its sort key;
		// conversations without messages are sorted separately and appended after them.
		List<Pair<Long, EMConversation>> withMessage = new ArrayList<Pair<Long, EMConversation>>();
		List<EMConversation> withoutMessage = new ArrayList<EMConversation>();
		for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
			if (!isOnlineGroup(group)) {
				continue;
			}
			EMConversation conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
			EMMessage last = conversation.getLastMessage();
			if (last != null) {
				withMessage.add(new Pair<Long, EMConversation>(last.getMsgTime(), conversation));
			} else {
				withoutMessage.add(conversation);
			}
		}
		Collections.sort(withMessage, new PairTimeComparator(this));
		Collections.sort(withoutMessage, new ConversationExtTimeComparator(this));
		// The list is cleared only after both sorts are done, then filled in one pass: the sorted
		// message-bearing conversations first, then the rest.
		conversations.clear();
		for (Pair<Long, EMConversation> pair : withMessage) {
			conversations.add(pair.second);
		}
		conversations.addAll(withoutMessage);

		if (conversations.isEmpty()) {
			empty_view.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			empty_view.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// This runs before notifyDataSetChanged, so names found in the local user database appear
		// in the same redraw.
		loadSenderNames(withMessage);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 最后一条消息的发送人先从本地用户库取名字，库里没有的一次性向 users/avatar 查询。
	 */
	private void loadSenderNames(List<Pair<Long, EMConversation>> withMessage) {
		// Unknown sender ids are joined with commas. For senders a and b the buffer ends as
		// "a,b,", and the trailing comma is removed before the query, giving "a,b". A sender that
		// already has a non-empty name in nameMap is skipped.
		StringBuffer ids = new StringBuffer();
		for (Pair<Long, EMConversation> pair : withMessage) {
			String from = pair.second.getLastMessage().getFrom();
			if (!TextUtil.isEmpty(nameMap.get(from))) {
				continue;
			}
			if (userDB.hasUserInfo(from)) {
				nameMap.put(from, userDB.getUserInfo(from).getChatName());
			} else {
				ids.append(from).append(",");
			}
		}
		if (ids.length() > 0) {
			ids.deleteCharAt(ids.length() - 1);
			// The server lookup runs only when at least one id is still missing, and
			// OnlineTaskGroupUserCallback receives its response.
			ApiClient client = new ApiClient(new OnlineTaskGroupUserCallback(this));
			Map<String, String> params = new HashMap<String, String>();
			params.put("ids", ids.toString());
			client.getWithQuery("users/avatar", params);
		}
	}

	/**
	 * 群描述不是 JSON 或没有 desc 时不算在线任务群。
	 */
	private boolean isOnlineGroup(EMGroup group) {
		try {
			// optString returns an empty string when desc is absent and converts a numeric 1 to
			// "1", so both the string and the number match. A null or non-JSON description throws
			// and ends in the catch.
			return "1".equals(new JSONObject(group.getDescription()).optString("desc"));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMConversation conversation = conversations.get(position);
		// The group can be missing from the local group manager; then the conversation's user
		// name, which is the group id, becomes the chat title.
		EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
		Intent intent = new Intent(this, SessionActivity.class);
		intent.putExtra("name", group != null ? group.getGroupName() : conversation.getUserName());
		intent.putExtra("groupId", conversation.getUserName());
		intent.putExtra("chatType", 2);
		startActivity(intent);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		// 新消息可能属于某个在线任务群，也可能让空列表出现第一项
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			// Views may only be changed on the UI thread, so the update is posted there with
			// runOnUiThread.
			runOnUiThread(new ShowListRunnable(this));
		}
	}
}
