/*
 * refresh runs on every resume and after long-click actions. It rebuilds topList, normalList and
 * their concatenation allList from the chat SDK, skipping system accounts and groups whose
 * description marks them hidden, and then asks the server for missing user infos.
 * ConversationListAdapter draws allList and relies on pinned conversations coming first, since it
 * colours rows by position < topList.size(). Titles come from nameMap, then the local user table,
 * then the last message's usernick, then the raw id. Pinning is kept both in the application's
 * top-user map and in TopUserDao.
 */
package com.norlaro.maintain.chatui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.database.TopUserDao;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 聊天会话列表（单聊和普通群，不含系统账号和在线任务群）：置顶的会话在前（按扩展字段里的时间），
 * 其余按最后一条消息时间从新到旧。点击进入聊天，长按置顶/取消置顶或删除会话。
 */
@ContentView(R.layout.activity_conversation)
public class ConversationActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/** 不在会话列表里显示的系统账号 */
	private static final String[] SYSTEM_USERS = { "100", "101", "102", "crwb_admin", "alarm_sender" };

	ListView listView;
	View empty_view;
	BaseAdapter adapter;
	/**
	 * Pinned conversations; their count also decides which rows get the pinned background.
	 */
	List<EMConversation> topList = new ArrayList<EMConversation>();
	/**
	 * Unpinned conversations that have at least one message, in the order PairFirstComparator
	 * gives.
	 */
	List<EMConversation> normalList = new ArrayList<EMConversation>();
	UserInfoDao userDB;
	/** 用户 id → 聊天名 */
	Map<String, String> nameMap = new HashMap<String, String>();
	/**
	 * Always topList followed by normalList; the adapter and both click handlers index into it by
	 * position.
	 */
	private final List<EMConversation> allList = new ArrayList<EMConversation>();
	private BitmapUtils bitmapUtils;
	private BroadcastReceiver transferReceiver;
	private BroadcastReceiver groupNameReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle(getString(R.string.conversation_title));
		userDB = new UserInfoDao(this);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_person_head_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
		listView = (ListView) findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		adapter = new ConversationListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		transferReceiver = new TransferExitReceiver(this);
		registerReceiver(transferReceiver, new IntentFilter("transfer_exit_group"));
		groupNameReceiver = new ConversationUserListener(this);
		registerReceiver(groupNameReceiver, new IntentFilter("updata_group_name"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on each resume picks up changes made in a chat, or elsewhere, while this
		// screen was hidden.
		refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(transferReceiver);
		unregisterReceiver(groupNameReceiver);
		super.onDestroy();
	}

	/**
	 * 重新收集会话：置顶的按扩展字段时间、其余按最后一条消息时间排序；本地没有名字的单聊对象、
	 * 群里最后发言的人向服务器取
	 */
	void refresh() {
		topList.clear();
		normalList.clear();
		Map<String, TopUser> topMap = MaintainApplication.getInstance().getTopUserMap();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// The SDK's Hashtable is locked while its values are walked, so that its own synchronized
		// updates cannot change it during iteration.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (isHidden(conversation)) {
					continue;
				}
				// A pinned conversation stays listed even without messages; an unpinned one
				// without a last message is left out.
				if (topMap != null && topMap.containsKey(conversation.getUserName())) {
					topList.add(conversation);
				} else if (conversation.getLastMessage() != null) {
					// The last message time is paired with its conversation, so the comparator
					// works on a timestamp fixed at collection time.
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		Collections.sort(topList, new ConversationExtTimeComparator(this));
		Collections.sort(sortList, new PairFirstComparator(this));
		for (Pair<Long, EMConversation> pair : sortList) {
			normalList.add(pair.second);
		}
		allList.clear();
		allList.addAll(topList);
		allList.addAll(normalList);
		// An empty result swaps the list for the empty view.
		if (allList.isEmpty()) {
			empty_view.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			empty_view.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		// Runs after the redraw, so rows appear at once with whatever names are already known.
		loadUserInfos();
	}

	/** 只重画列表 */
	void refreshUI() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the system accounts, and any group whose description is JSON with desc equal to "1",
	 * for example {"desc":"1"}; a group not found locally, or a description that is not JSON,
	 * counts as visible.
	 */
	private boolean isHidden(EMConversation conversation) {
		for (String user : SYSTEM_USERS) {
			if (user.equals(conversation.getUserName())) {
				return true;
			}
		}
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
			if (group != null) {
				try {
					return "1".equals(new JSONObject(group.getDescription()).optString("desc"));
				} catch (Exception e) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Builds two comma lists: partners of one-to-one chats, and senders of each group's last
	 * message, each taken only when missing from the user table and not yet listed. For example,
	 * partners 7 and 9 with 9 already stored give ids=7. The two lists go out as separate
	 * users/avatar requests with different callbacks.
	 */
	private void loadUserInfos() {
		StringBuffer peers = new StringBuffer();
		StringBuffer senders = new StringBuffer();
		for (EMConversation conversation : allList) {
			if (!conversation.isGroup()) {
				String id = conversation.getUserName();
				if (!userDB.hasUserInfo(id) && peers.indexOf(id + ",") < 0) {
					peers.append(id).append(",");
				}
			} else if (conversation.getLastMessage() != null) {
				String from = conversation.getLastMessage().getFrom();
				if (from != null && !userDB.hasUserInfo(from) && senders.indexOf(from + ",") < 0) {
					senders.append(from).append(",");
				}
			}
		}
		if (peers.length() > 0) {
			// The trailing comma is removed before the ids are sent.
			peers.deleteCharAt(peers.length() - 1);
			Map<String, String> params = new HashMap<String, String>();
			params.put("ids", peers.toString());
			new ApiClient(new UserInfoCallback(this)).getWithQuery("users/avatar", params);
		}
		if (senders.length() > 0) {
			senders.deleteCharAt(senders.length() - 1);
			Map<String, String> params = new HashMap<String, String>();
			params.put("ids", senders.toString());
			new ApiClient(new UserInfoSaveCallback(this)).getWithQuery("users/avatar", params);
		}
	}

	/**
	 * 把服务器返回的用户存进本地用户库（已有的不覆盖），并记下聊天名
	 */
	void saveUserInfos(JSONArray array) throws JSONException {
		// Each element is parsed into UserInfo with Gson; a malformed element throws JSONException
		// and stops the loop, leaving the users before it saved.
		Gson gson = new Gson();
		for (int i = 0; i < array.length(); i++) {
			UserInfo user = gson.fromJson(array.getJSONObject(i).toString(), UserInfo.class);
			if (!userDB.hasUserInfo(user.getId())) {
				userDB.saveUserInfo(user);
			}
			// A name already cached wins, so the first non-empty name seen for an id is kept.
			if (TextUtil.isEmpty(nameMap.get(user.getId()))) {
				nameMap.put(user.getId(), user.getChatName());
			}
		}
	}

	/**
	 * Checks nameMap first and falls back to the user table, caching what it finds; the result is
	 * null or empty when the id is unknown in both.
	 */
	private String getName(String userId) {
		String name = nameMap.get(userId);
		if (TextUtil.isEmpty(name) && userDB.hasUserInfo(userId)) {
			name = userDB.getUserInfo(userId).getChatName();
			nameMap.put(userId, name);
		}
		return name;
	}

	/** 会话的标题：群名，单聊为对方的聊天名（没有时用最后一条消息里的昵称或 id） */
	private String getTitle(EMConversation conversation) {
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
			return group != null ? group.getGroupName() : conversation.getUserName();
		}
		String name = getName(conversation.getUserName());
		if (TextUtil.isEmpty(name)) {
			EMMessage last = conversation.getLastMessage();
			// Only received messages are used for usernick, because those were written by the
			// peer.
			if (last != null && last.direct == EMMessage.Direct.RECEIVE) {
				name = last.getStringAttribute("usernick", null);
			}
		}
		return TextUtil.isEmpty(name) ? conversation.getUserName() : name;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMConversation conversation = allList.get(position);
		Intent intent = new Intent(this, SessionActivity.class);
		if (conversation.isGroup()) {
			// The chat screen tells the two kinds apart by chatType: 2 comes with groupId and
			// name, 1 with userName and nick.
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", conversation.getUserName());
			intent.putExtra("name", getTitle(conversation));
		} else {
			intent.putExtra("chatType", 1);
			intent.putExtra("userName", conversation.getUserName());
			intent.putExtra("nick", getTitle(conversation));
		}
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final EMConversation conversation = allList.get(position);
		final Map<String, TopUser> topMap = MaintainApplication.getInstance().getTopUserMap();
		// The pinned state is read at tap time; the dialog title and the top button both follow
		// it.
		final boolean isTop = topMap.containsKey(conversation.getUserName());
		final TopDeleteDialog dialog = new TopDeleteDialog(this);
		dialog.setTitleText(getString(isTop ? R.string.cancel_top : R.string.set_top));
		dialog.setTopClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				TopUserDao dao = new TopUserDao(ConversationActivity.this);
				if (isTop) {
					// The map and TopUserDao are changed together, so the pin is stored and
					// refresh sees it at once.
					topMap.remove(conversation.getUserName());
					dao.delete(conversation.getUserName());
				} else {
					TopUser user = new TopUser();
					user.setTime(System.currentTimeMillis());
					// Type 2 marks a group and 1 a one-to-one chat; the stored time is the moment
					// of pinning.
					user.setType(conversation.isGroup() ? 2 : 1);
					user.setUserName(conversation.getUserName());
					topMap.put(conversation.getUserName(), user);
					dao.save(user);
				}
				refresh();
			}
		});
		dialog.setDeleteClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Deletes the conversation by id and group flag, then rebuilds the list from what
				// remains.
				EMChatManager.getInstance().deleteConversation(conversation.getUserName(), conversation.isGroup());
				refresh();
			}
		});
		dialog.show();
		return true;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage
				|| event.getEvent() == EMNotifierEvent.Event.EventOfflineMessage) {
			// New and offline messages both lead to a list update, handed to the UI thread first.
			runOnUiThread(new ShowListRunnable(this));
		}
	}

	/** 会话列表的一行 */
	private class ConversationListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allList.size();
		}

		@Override
		public Object getItem(int position) {
			return allList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reused rows are refilled field by field, and the avatar is reset to the default first,
		 * so a recycled row does not keep another person's picture while a new one loads.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.item_conversation, parent,
						false);
			}
			ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			TextView name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView message = (TextView) convertView.findViewById(R.id.tv_message);
			TextView time = (TextView) convertView.findViewById(R.id.tv_time);
			TextView unread = (TextView) convertView.findViewById(R.id.tv_unread);

			EMConversation conversation = allList.get(position);
			// Rows before topList.size() are the pinned ones, because allList starts with topList.
			convertView.setBackgroundResource(position < topList.size() ? R.color.conversation_top_bg
					: android.R.color.white);
			name.setText(getTitle(conversation));
			if (conversation.isGroup()) {
				avatar.setImageResource(R.drawable.share_defaultface);
			} else {
				avatar.setImageResource(R.drawable.default_person_head_icon);
				if (userDB.hasUserInfo(conversation.getUserName())) {
					String head = userDB.getUserInfo(conversation.getUserName()).getAvatar();
					if (!TextUtil.isEmpty(head)) {
						bitmapUtils.display(avatar, ServerConfig.IMAGE_URL + head);
					}
				}
			}
			EMMessage last = conversation.getLastMessage();
			if (last != null) {
				String digest = CommonUtils.getMessageDigest(last, ConversationActivity.this);
				// In groups, received messages get a sender prefix: the cached name, else
				// usernick, else the sender id, for example "name：hello".
				if (conversation.isGroup() && last.direct == EMMessage.Direct.RECEIVE) {
					String sender = getName(last.getFrom());
					if (TextUtil.isEmpty(sender)) {
						sender = last.getStringAttribute("usernick", last.getFrom());
					}
					digest = sender + "：" + digest;
				}
				message.setText(digest);
				// The last message time is shown as month-day and hour:minute, for example 03-07
				// 14:05.
				time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
			} else {
				message.setText("");
				time.setText("");
			}
			int count = conversation.getUnreadMsgCount();
			if (count > 0) {
				// Counts above 99 are capped: 150 shows as "99+", and 99 shows as "99".
				unread.setText(count > 99 ? "99+" : String.valueOf(count));
				unread.setVisibility(View.VISIBLE);
			} else {
				unread.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
