/*
 * Builds the message tab from local chat SDK state. Each system-account row reads the newest
 * message and unread count of its conversation. The chat and project-group rows come from the
 * newest ordinary conversation and the newest online-task group conversation. Rows whose sender
 * has no known name fetch it from users/avatar first; loadingNum counts those requests, and the
 * loading dialog closes when the count returns to zero. updateHomeBubble derives the home tab's
 * dot from all seven row dots, so it has to run after any row dot changes.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlaro.maintain.chatui.CompanyMessageActivity;
import com.norlaro.maintain.chatui.ConversationActivity;
import com.norlaro.maintain.chatui.NoticeListActivity;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.database.BubbleDao;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.monitoring.AlarmRemindActivity;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 首页的“消息”标签：工作通知、告警提醒、企业消息、@我的、聊天、项目群（在线任务群）、客服各一行，
 * 每行显示最新一条的摘要和时间，有未读时显示红点；任一行有红点时底部“消息”标签也显示红点。
 * 新消息、登录、各界面关闭时的广播由 MessageBroadcastReceiver 转到这里更新对应的行。
 */
public class MessageFragment extends Fragment implements View.OnClickListener {

	/** 系统账号：工作通知、@我的、企业消息、告警提醒、客服 */
	private static final String WORK_NOTICE_USER = "100";
	private static final String AT_MINE_USER = "101";
	private static final String COMPANY_MESSAGE_USER = "102";
	/**
	 * Unlike the numeric accounts, the alarm and customer-service senders are named accounts. All
	 * five system accounts are left out of the chat list.
	 */
	private static final String ALARM_USER = "alarm_sender";
	private static final String CXR_USER = "crwb_admin";

	/**
	 * Cached in onCreateView and used afterwards for contexts, receiver registration and
	 * runOnUiThread.
	 */
	Activity activity;
	View notLogin;
	View realMessageLayout;

	TextView WorkNotice, WorkNoticeTime;
	TextView tvGroupAlarm, groupAlarmTime;
	TextView MessageNotice, MessageNoticeTime;
	TextView AtMine, AtMineTime;
	TextView GroupChat, GroupChatTime;
	TextView ProjectGroup, ProjectGroupTime;

	/**
	 * These are the seven row dots that BubbleAllGone checks together.
	 */
	ImageView workNoticeBubble, groupAlarm, messageNoticeBubble, atBubble, groupChatBubble, projectGroupBubble,
			cxrBubble;

	/** 首页底部的“消息”标签，有未读时标红点 */
	RadioButton homeBubble;
	/**
	 * Top drawables for homeBubble; updateHomeBubble picks one of the two.
	 */
	Drawable hasBubbleMessage;
	Drawable notBubbleMessage;

	BubbleDao bubbleDB;
	/**
	 * Local user cache, used to resolve sender names without a network call.
	 */
	UserInfoDao db;
	/** 用户 id → 聊天名 */
	Map<String, String> nameMap = new HashMap<String, String>();
	MessageHandler handler = new MessageHandler(this);
	/** 正在向服务器取发送人信息的请求数，都回来后关掉加载框 */
	Integer loadingNum = 0;
	private Dialog loadingDialog;
	private BroadcastReceiver receiver;

	public MessageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		bubbleDB = new BubbleDao(activity);
		db = new UserInfoDao(activity);
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		initView(view);
		// Created once per view. onDestroyView dismisses it if it is still showing.
		loadingDialog = ContextUtil.createLoadingDialog(activity);
		loadingDialog.setOnCancelListener(new LoadingCancelListener(this));

		// Registered on the activity and paired with the unregister call in onDestroyView. Each
		// onCreateView creates and registers a new receiver.
		receiver = new MessageBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(MaintainHomeActivity.ACTION_USER_LOGIN);
		filter.addAction("delete_at_mine");
		filter.addAction("destroy_worknotice");
		filter.addAction("destroy_alarmnotice");
		filter.addAction("destroy_company_message");
		filter.addAction("destroy_online_task");
		filter.addAction("destroy_conversation");
		filter.addAction("updata_cxr");
		filter.addAction(BaseActivity.UPDATA_MESSAGE);
		filter.addAction("updata_single");
		filter.addAction("updata_online");
		filter.addAction("transfer_exit_group");
		activity.registerReceiver(receiver, filter);

		// currUser is null when nobody is logged in. The not-logged-in view is clickable and opens
		// LoginActivity.
		if (BaseActivity.currUser == null) {
			notLogin.setVisibility(View.VISIBLE);
			realMessageLayout.setVisibility(View.GONE);
		} else {
			notLogin.setVisibility(View.GONE);
			realMessageLayout.setVisibility(View.VISIBLE);
			refreshAll();
		}
		return view;
	}

	private void initView(View view) {
		view.findViewById(R.id.iv_left).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.message_tab_title);
		ImageView createChat = (ImageView) view.findViewById(R.id.iv_right);
		createChat.setImageResource(R.drawable.title_add);
		createChat.setVisibility(View.VISIBLE);
		createChat.setOnClickListener(this);

		notLogin = view.findViewById(R.id.not_login);
		notLogin.setOnClickListener(this);
		realMessageLayout = view.findViewById(R.id.real_message_layout);

		view.findViewById(R.id.work_notice_layout).setOnClickListener(this);
		view.findViewById(R.id.group_alarm_layout).setOnClickListener(this);
		view.findViewById(R.id.message_notice_layout).setOnClickListener(this);
		view.findViewById(R.id.at_mine_layout).setOnClickListener(this);
		view.findViewById(R.id.group_chat_layout).setOnClickListener(this);
		view.findViewById(R.id.project_group_layout).setOnClickListener(this);
		view.findViewById(R.id.cxr_layout).setOnClickListener(this);

		WorkNotice = (TextView) view.findViewById(R.id.work_notice);
		WorkNoticeTime = (TextView) view.findViewById(R.id.work_notice_time);
		workNoticeBubble = (ImageView) view.findViewById(R.id.work_notice_bubble);
		tvGroupAlarm = (TextView) view.findViewById(R.id.group_alarm);
		groupAlarmTime = (TextView) view.findViewById(R.id.group_alarm_time);
		groupAlarm = (ImageView) view.findViewById(R.id.group_alarm_bubble);
		MessageNotice = (TextView) view.findViewById(R.id.message_notice);
		MessageNoticeTime = (TextView) view.findViewById(R.id.message_notice_time);
		messageNoticeBubble = (ImageView) view.findViewById(R.id.message_notice_bubble);
		AtMine = (TextView) view.findViewById(R.id.at_mine);
		AtMineTime = (TextView) view.findViewById(R.id.at_mine_time);
		atBubble = (ImageView) view.findViewById(R.id.at_mine_bubble);
		GroupChat = (TextView) view.findViewById(R.id.group_chat);
		GroupChatTime = (TextView) view.findViewById(R.id.group_chat_time);
		groupChatBubble = (ImageView) view.findViewById(R.id.group_chat_bubble);
		ProjectGroup = (TextView) view.findViewById(R.id.project_group);
		ProjectGroupTime = (TextView) view.findViewById(R.id.project_group_time);
		projectGroupBubble = (ImageView) view.findViewById(R.id.project_group_bubble);
		cxrBubble = (ImageView) view.findViewById(R.id.cxr_bubble);

		// Casts the host to MaintainHomeActivity, so this fragment throws ClassCastException
		// inside any other activity.
		homeBubble = ((MaintainHomeActivity) activity).message;
		hasBubbleMessage = getResources().getDrawable(R.drawable.tab_bubble_dot);
		notBubbleMessage = getResources().getDrawable(R.drawable.tab_bubble_none);
	}

	/** 登录后把每一行都重新读一遍 */
	private void refreshAll() {
		// initBubble runs first, so every dot starts from stored and unread state. The getters
		// after it can only add dots.
		initBubble();
		getWorkNotice();
		getAlarmNotice();
		getAnnouncementNotice();
		getAtMineNotice();
		getChatNotice();
		getCxrNotice();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The visibility check skips the refresh while the not-logged-in view is still showing.
		// The chat and project-group rows are not re-read here; only refreshAll and
		// onReceiveMessage update them.
		if (BaseActivity.currUser != null && realMessageLayout.getVisibility() == View.VISIBLE) {
			getWorkNotice();
			getAlarmNotice();
			getAnnouncementNotice();
			getAtMineNotice();
			getCxrNotice();
			updateHomeBubble();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with registerReceiver in onCreateView; leaving it out would keep the receiver
		// registered on the activity.
		activity.unregisterReceiver(receiver);
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// The not-logged-in view always leads to login, and so does any other row when nobody is
		// logged in. This lets the switch below rely on currUser being set.
		if (v.getId() == R.id.not_login) {
			startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (BaseActivity.currUser == null) {
			startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_right:
			// 先刷新当前用户（是否加入企业等），再进入发起聊天
			new ApiClient(new ChatLoginCallback(this)).get(String.format("user/%s", BaseActivity.currUser.getId()));
			break;
		case R.id.work_notice_layout:
			// Like the add button, these two rows fetch user/<id> first and leave opening the next
			// screen to their callback.
			new ApiClient(new WorkNoticeLoginCallback(this)).get(String.format("user/%s", BaseActivity.currUser.getId()));
			break;
		case R.id.at_mine_layout:
			new ApiClient(new AtMineLoginCallback(this)).get(String.format("user/%s", BaseActivity.currUser.getId()));
			break;
		// The remaining rows open their screens directly, with no user refresh.
		case R.id.group_alarm_layout:
			startActivity(new Intent(activity, AlarmRemindActivity.class));
			break;
		case R.id.message_notice_layout:
			startActivity(new Intent(activity, CompanyMessageActivity.class));
			break;
		case R.id.group_chat_layout:
			startActivity(new Intent(activity, ConversationActivity.class));
			break;
		case R.id.project_group_layout:
			startActivity(new Intent(activity, OnlineTaskGroupActy.class));
			break;
		case R.id.cxr_layout:
			// chatType 1 with the customer-service account name opens that session, and the nick
			// comes from a string resource.
			intent = new Intent(activity, SessionActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userName", CXR_USER);
			intent.putExtra("nick", getString(R.string.cxr_name));
			startActivity(intent);
			// The dot is hidden as soon as the session is opened, and the home dot is recomputed
			// to match.
			cxrBubble.setVisibility(View.GONE);
			updateHomeBubble();
			break;
		}
	}

	/**
	 * 聊天和项目群的红点记在本地（BubbleDao），其余各行按会话的未读数
	 */
	void initBubble() {
		// The flag is stored as the string "true". Any other value, including null, hides the dot.
		groupChatBubble.setVisibility("true".equals(bubbleDB.getSingleBubble()) ? View.VISIBLE : View.GONE);
		projectGroupBubble.setVisibility("true".equals(bubbleDB.getOnlineGroupBubble()) ? View.VISIBLE : View.GONE);
		workNoticeBubble.setVisibility(unreadOf(WORK_NOTICE_USER) > 0 ? View.VISIBLE : View.GONE);
		groupAlarm.setVisibility(unreadOf(ALARM_USER) > 0 ? View.VISIBLE : View.GONE);
		messageNoticeBubble.setVisibility(unreadOf(COMPANY_MESSAGE_USER) > 0 ? View.VISIBLE : View.GONE);
		atBubble.setVisibility(unreadOf(AT_MINE_USER) > 0 ? View.VISIBLE : View.GONE);
		cxrBubble.setVisibility(unreadOf(CXR_USER) > 0 ? View.VISIBLE : View.GONE);
		updateHomeBubble();
	}

	/**
	 * A missing conversation counts as zero unread, so an account that never sent anything shows
	 * no dot.
	 */
	private int unreadOf(String userName) {
		EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(userName);
		return conversation == null ? 0 : conversation.getUnreadMsgCount();
	}

	/** 各行的红点都不显示 */
	boolean BubbleAllGone() {
		// Returns true only when none of the seven dots is VISIBLE; INVISIBLE and GONE both count
		// as hidden.
		return workNoticeBubble.getVisibility() != View.VISIBLE && groupAlarm.getVisibility() != View.VISIBLE
				&& messageNoticeBubble.getVisibility() != View.VISIBLE && atBubble.getVisibility() != View.VISIBLE
				&& groupChatBubble.getVisibility() != View.VISIBLE && projectGroupBubble.getVisibility() != View.VISIBLE
				&& cxrBubble.getVisibility() != View.VISIBLE;
	}

	private void updateHomeBubble() {
		// Only the top compound drawable changes; left, right and bottom are set to null.
		homeBubble.setCompoundDrawablesWithIntrinsicBounds(null, BubbleAllGone() ? notBubbleMessage : hasBubbleMessage,
				null, null);
	}

	/** 某个系统账号会话的最新一条，没有时为 null */
	private EMMessage lastMessageOf(String userName) {
		EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(userName);
		if (conversation == null) {
			return null;
		}
		// The messages are copied into a new list before sorting, so the conversation's own list
		// keeps its order.
		List<EMMessage> messages = new ArrayList<EMMessage>(conversation.getAllMessages());
		if (messages.isEmpty()) {
			return null;
		}
		// Returns the first element after sorting with MessageTimeComparator.
		Collections.sort(messages, new MessageTimeComparator(this));
		return messages.get(0);
	}

	void getWorkNotice() {
		EMMessage message = lastMessageOf(WORK_NOTICE_USER);
		if (message != null) {
			// subject defaults to an empty string. createTime stays null when the attribute is
			// missing and is passed to getTime as it is.
			WorkNotice.setText(message.getStringAttribute("subject", ""));
			WorkNoticeTime.setText(getTime(message.getStringAttribute("createTime", null)));
		} else {
			WorkNotice.setText("");
			WorkNoticeTime.setText("");
		}
		// This only ever shows the dot; hiding it is left to initBubble.
		if (unreadOf(WORK_NOTICE_USER) > 0) {
			workNoticeBubble.setVisibility(View.VISIBLE);
		}
	}

	void getAlarmNotice() {
		EMMessage message = lastMessageOf(ALARM_USER);
		if (message != null) {
			tvGroupAlarm.setText(message.getStringAttribute("subject", ""));
			groupAlarmTime.setText(getTime(message.getStringAttribute("createTime", null)));
		} else {
			tvGroupAlarm.setText("");
			groupAlarmTime.setText("");
		}
		if (unreadOf(ALARM_USER) > 0) {
			groupAlarm.setVisibility(View.VISIBLE);
		}
	}

	void getAnnouncementNotice() {
		EMMessage message = lastMessageOf(COMPANY_MESSAGE_USER);
		if (message != null) {
			// Run directly on the calling thread here, whereas onReceiveMessage posts the same
			// updater to the UI thread.
			new MessageNoticeUpdater(this, message).run();
			// Unlike the other rows, this row's dot is only ever hidden here, never shown.
			if (unreadOf(COMPANY_MESSAGE_USER) == 0) {
				messageNoticeBubble.setVisibility(View.GONE);
			}
		} else {
			MessageNotice.setText("");
			MessageNoticeTime.setText("");
		}
	}

	void getAtMineNotice() {
		EMMessage message = lastMessageOf(AT_MINE_USER);
		if (message != null) {
			AtMine.setText(message.getStringAttribute("subject", ""));
			AtMineTime.setText(getTime(message.getStringAttribute("createTime", null)));
		} else {
			AtMine.setText("");
			AtMineTime.setText("");
		}
		if (unreadOf(AT_MINE_USER) > 0) {
			atBubble.setVisibility(View.VISIBLE);
		}
	}

	void getCxrNotice() {
		// The customer-service row has no text to fill, only its dot.
		if (unreadOf(CXR_USER) > 0) {
			cxrBubble.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 聊天行显示最新的普通会话（单聊、普通群）的最后一条，项目群行显示最新的在线任务群的最后一条
	 */
	void getChatNotice() {
		EMMessage lastChat = null;
		EMMessage lastOnline = null;
		// The list is ordered newest first, so the first conversation found of each kind is taken
		// and later ones are ignored.
		for (EMConversation conversation : loadConversationList()) {
			EMMessage last = conversation.getLastMessage();
			if (last == null) {
				continue;
			}
			// For a group conversation the user name is the group id. A group the SDK does not
			// have locally counts as an ordinary chat.
			if (conversation.isGroup() && isOnlineGroup(EMGroupManager.getInstance().getGroup(conversation.getUserName()))) {
				if (lastOnline == null) {
					lastOnline = last;
				}
			} else if (lastChat == null) {
				lastChat = last;
			}
		}
		if (lastChat != null) {
			updataSingleChat(lastChat);
		} else {
			GroupChat.setText("");
			GroupChatTime.setText("");
		}
		if (lastOnline != null) {
			updataOnlineTask(lastOnline);
		} else {
			ProjectGroup.setText("");
			ProjectGroupTime.setText("");
		}
	}

	private static boolean isOnlineGroup(EMGroup group) {
		if (group == null) {
			return false;
		}
		try {
			// A description of {"desc":"1"} marks an online-task group. Plain text throws and
			// returns false, and any other desc value also returns false.
			return "1".equals(new JSONObject(group.getDescription()).optString("desc"));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 有消息的聊天会话（不含系统账号），按最后一条消息的时间从新到旧
	 */
	List<EMConversation> loadConversationList() {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Holds the Hashtable's own lock while iterating its values, so a conversation added from
		// another thread cannot break the iteration.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				String userName = conversation.getUserName();
				if (WORK_NOTICE_USER.equals(userName) || AT_MINE_USER.equals(userName)
						|| COMPANY_MESSAGE_USER.equals(userName) || ALARM_USER.equals(userName)
						|| CXR_USER.equals(userName)) {
					continue;
				}
				// Empty conversations are skipped, so getLastMessage is only called on
				// conversations that have messages.
				if (conversation.getAllMessages().size() != 0) {
					// The sort key is the time of the last message; ConversationComparator orders
					// these pairs.
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		Collections.sort(sortList, new ConversationComparator(this));
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> pair : sortList) {
			list.add(pair.second);
		}
		return list;
	}

	/**
	 * 收到一条新消息（updata_message 广播）：按发送账号或群类型更新对应的行
	 */
	void onReceiveMessage(EMMessage message) {
		// Ignored when nobody is logged in, so no row changes without a user.
		if (message == null || BaseActivity.currUser == null) {
			return;
		}
		String from = message.getFrom();
		if (WORK_NOTICE_USER.equals(from)) {
			// System-sender rows are updated through runOnUiThread, which lets this method be
			// called off the UI thread for them.
			activity.runOnUiThread(new WorkNoticeUpdater(this, message));
		} else if (AT_MINE_USER.equals(from)) {
			activity.runOnUiThread(new AtMineUpdater(this, message));
		} else if (COMPANY_MESSAGE_USER.equals(from)) {
			activity.runOnUiThread(new MessageNoticeUpdater(this, message));
		} else if (ALARM_USER.equals(from)) {
			activity.runOnUiThread(new GroupAlarmUpdater(this, message));
		} else if (CXR_USER.equals(from)) {
			cxrBubble.setVisibility(View.VISIBLE);
			getCxrNotice();
		} else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			EMGroup group = EMGroupManager.getInstance().getGroup(message.getTo());
			if (group == null) {
				// 本地还没有这个群（刚被拉进群），先从服务器取群再决定放哪一行
				new Thread(new GroupFetchTask2(this, message.getTo(), message)).start();
			} else if (isOnlineGroup(group)) {
				// The project-group flag is stored per user id, so initBubble can restore the dot
				// later.
				bubbleDB.setOnlineGroupBubble(BaseActivity.currUser.getId(), true);
				projectGroupBubble.setVisibility(View.VISIBLE);
				updataOnlineTask(message);
			} else {
				activity.runOnUiThread(new GroupChatUpdater(this, message));
			}
		} else {
			activity.runOnUiThread(new GroupChatUpdater(this, message));
		}
	}

	/**
	 * 在聊天行显示这条消息；发送人名字本地没有时先向服务器取
	 */
	void updataSingleChat(EMMessage message) {
		// When the sender is empty or the name is cached or stored locally, the row is filled at
		// once. Otherwise SingleChatLoader fills it after the reply arrives.
		if (needSenderInfo(message)) {
			startLoading();
			requestSender(message, new SingleChatLoader(this, message));
		} else {
			showSingleChat(message);
		}
	}

	/**
	 * 在项目群行显示这条消息；发送人名字本地没有时先向服务器取
	 */
	void updataOnlineTask(EMMessage message) {
		if (message == null) {
			return;
		}
		if (needSenderInfo(message)) {
			startLoading();
			requestSender(message, new OnlineTaskLoader(this, message));
		} else {
			showOnlineTask(message);
		}
	}

	private boolean needSenderInfo(EMMessage message) {
		String from = message.getFrom();
		// A fetch is needed only for a non-empty sender found in neither nameMap nor UserInfoDao;
		// for example, the first message from an unknown colleague triggers one request.
		return !TextUtil.isEmpty(from) && TextUtil.isEmpty(nameMap.get(from)) && !db.hasUserInfo(from);
	}

	private void requestSender(EMMessage message, com.norlaro.maintain.net.ApiListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		// Asks users/avatar for just this sender, passing its id in the ids query parameter.
		params.put("ids", message.getFrom());
		new ApiClient(listener).getWithQuery("users/avatar", params);
	}

	private void startLoading() {
		synchronized (loadingNum) {
			// Each request adds one; every later show call removes one.
			loadingNum += 1;
		}
		// The dialog is shown only while the fragment is resumed, so a background update raises
		// the count without showing it.
		if (!loadingDialog.isShowing() && isResumed()) {
			loadingDialog.show();
		}
	}

	private void stopLoading() {
		synchronized (loadingNum) {
			// The count never drops below zero. A show call with no matching start, such as
			// updataSingleChat with a known name, finds 0 and leaves it at 0.
			if (loadingNum > 0) {
				loadingNum -= 1;
			}
			if (loadingNum == 0 && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	void showSingleChat(EMMessage message) {
		// Called both directly and from loaders, so it ends one pending load if there is one.
		stopLoading();
		GroupChat.setText(describe(message));
		// The time in milliseconds is formatted as yyyy-MM-dd HH:mm:ss and then passed through the
		// same getTime as the notice rows.
		GroupChatTime.setText(getTime(message.getMsgTime()));
		updateHomeBubble();
	}

	void showOnlineTask(EMMessage message) {
		stopLoading();
		ProjectGroup.setText(describe(message));
		ProjectGroupTime.setText(getTime(message.getMsgTime()));
		updateHomeBubble();
	}

	/** “发送人：摘要”，自己发的只显示摘要 */
	private String describe(EMMessage message) {
		String digest = CommonUtils.getMessageDigest(message, activity);
		String from = message.getFrom();
		// The user's own messages carry no name prefix.
		if (BaseActivity.currUser != null && BaseActivity.currUser.getId().equals(from)) {
			return digest;
		}
		String name = nameMap.get(from);
		// A name found in the database is cached in nameMap, so later messages from the same
		// sender skip the lookup.
		if (TextUtil.isEmpty(name) && db.hasUserInfo(from)) {
			name = db.getUserInfo(from).getChatName();
			nameMap.put(from, name);
		}
		if (TextUtil.isEmpty(name)) {
			// The last fallback is the usernick attribute, or the raw sender id when that is
			// missing; for example, sender 5 with no nick gives "5：" followed by the digest.
			name = message.getStringAttribute("usernick", from);
		}
		return name + "：" + digest;
	}

	private static String getTime(long millis) {
		return getTime(ContextUtil.formatDate(millis, "yyyy-MM-dd HH:mm:ss"));
	}

	/** 通知时间，显示同工作通知、“@我的”列表 */
	static String getTime(String time) {
		return NoticeListActivity.getTime(time);
	}
}
