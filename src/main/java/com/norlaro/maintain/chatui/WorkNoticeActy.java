/*
 * Lists work notices from the conversation with account 100. onCreate marks them read, loads up to
 * 20 from the database when few are in memory, sorts them with MessageTimeComparator2 and scrolls
 * to the last row. loadUserInfos then fetches the mentioned users not yet stored locally. Clicks,
 * long clicks and pull-to-refresh go to their listener classes. The repair lookups request the
 * repair order from the server and let a callback decide what to open. A new notice that arrives
 * while the screen is open re-sorts and redraws the list.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.widget.ListView;

import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作通知：系统账号 100 发来的通知（在线任务、日志、公告、日程、保养、报修），按时间排列。
 * 通知内容里的 @[用户id] 显示为 @名字，名字不在本地时向服务器取（users/avatar）。
 * 下拉加载更早的 20 条，长按删除，点击打开对应的详情（评论类通知连同评论页）。
 */
@ContentView(R.layout.activity_work_notice)
public class WorkNoticeActy extends NoticeListActivity {

	/** 工作通知的发送账号 */
	static final String WORK_NOTICE_USER = "100";
	/** MessageFragment 收到后刷新“工作通知”一行 */
	static final String DESTROY_WORK_NOTICE = "destroy_worknotice";

	/** 图标，按通知类型：公告、在线任务、日志、日程、保养、报修 */
	int[] icon = { R.drawable.icon_notice_announcement, R.drawable.icon_notice_online, R.drawable.icon_notice_log,
			R.drawable.icon_notice_schedule, R.drawable.icon_notice_upkeep, R.drawable.icon_notice_repair };
	ListView listView;
	SwipeRefreshLayout refreshLayout;
	EMConversation conversation;
	List<EMMessage> messages;
	WorkNoticeAdapter adapter;
	MessageTimeComparator2 comparator;
	/** 加载更多时收集的通知内容，用来找出提到的用户 */
	StringBuffer nameBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle(getString(R.string.work_notice_title));
		// db is inherited from NoticeListActivity and must be set before loadUserInfos, which
		// checks it for users already stored.
		db = new UserInfoDao(this);
		comparator = new MessageTimeComparator2(this);
		listView = (ListView) findViewById(R.id.list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		// Only a pull from the top starts WorkNoticeLoadMoreListener.
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setOnRefreshListener(new WorkNoticeLoadMoreListener(this));

		conversation = EMChatManager.getInstance().getConversation(WORK_NOTICE_USER);
		conversation.markAllMessagesAsRead();
		messages = conversation.getAllMessages();
		// 内存里不足 20 条而库里还有时，先补足 20 条
		if (messages.size() < conversation.getAllMsgCount() && messages.size() < 20) {
			String msgId = messages.size() > 0 ? messages.get(0).getMsgId() : null;
			conversation.loadMoreMsgFromDB(msgId, 20);
		}
		// The same comparator is used again for each new notice, so the rows keep one order.
		Collections.sort(messages, comparator);
		adapter = new WorkNoticeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageLongClickListener2(this));
		// Selecting the last row shows the end of the sorted list when the screen opens.
		listView.setSelection(adapter.getCount() - 1);
		loadUserInfos();
	}

	/**
	 * 通知里提到的、本地还没有的用户，向服务器取，取回后刷新列表
	 */
	private void loadUserInfos() {
		// All notice contents are joined into one string so getUserInfo can collect the @[id]
		// mentions in one pass.
		StringBuffer contents = new StringBuffer();
		for (EMMessage message : messages) {
			contents.append(message.getStringAttribute("content", ""));
		}
		StringBuffer ids = new StringBuffer();
		for (String id : getUserInfo(contents.toString()).toString().split(",")) {
			// Skips blanks left by the split and users already stored locally; duplicate ids are
			// not removed here.
			if (!TextUtil.isEmpty(id) && !db.hasUserInfo(id)) {
				ids.append(id).append(",");
			}
		}
		// When there are no unknown users, no request is made.
		if (ids.length() == 0) {
			return;
		}
		// Drops the trailing comma, so "7,9," becomes "7,9" for the ids query.
		ids.deleteCharAt(ids.length() - 1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", ids.toString());
		new ApiClient(new WorkNoticeUserInfoCallback(this)).getWithQuery("users/avatar", params);
	}

	@Override
	ClickableSpan personSpan(String userId) {
		return new WorkNoticePersonSpan(this, userId);
	}

	/**
	 * 报修单的负责人是否就是通知里的用户：是则连同评论页打开任务详情（fromRepairer）
	 */
	void getRepairUserId(EMMessage message, int role, String taskId, String userId) {
		// All four repair lookups request the same path, for example taskId "12" gives
		// "repair/12"; they differ only in the callback and what it opens.
		new SimpleApiClient(new LeaderMessageCallback(this, role, userId, message))
				.get(String.format("repair/%s", taskId));
	}

	/**
	 * 报修单的负责人是否就是通知里的用户：是则只打开任务详情
	 */
	void getRepairUserId(int role, String taskId, String userId) {
		new SimpleApiClient(new TaskLeaderCallback(this, role, userId, taskId))
				.get(String.format("repair/%s", taskId));
	}

	/**
	 * 报修单的维修人是否就是通知里的用户：是则连同评论页打开报修单详情（fromRepairers）
	 */
	void getRepairUserIds(EMMessage message, int role, String taskId, String userId) {
		new SimpleApiClient(new RepairmanMessageCallback(this, role, userId, message))
				.get(String.format("repair/%s", taskId));
	}

	/**
	 * 报修单的维修人是否就是通知里的用户：是则只打开报修单详情
	 */
	void getRepairUserIds(int role, String taskId, String userId) {
		new SimpleApiClient(new RepairDetailOpenCallback(this, role, userId, taskId))
				.get(String.format("repair/%s", taskId));
	}

	/**
	 * 日程是否还未过期（时间在现在之后）；时间格式不对时按已过期
	 */
	static boolean getScheduleTime(String time) {
		Date date = parseTime(time);
		// Compared in milliseconds against the current clock; a time equal to now counts as
		// expired.
		return date != null && date.getTime() > System.currentTimeMillis();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			final EMMessage message = (EMMessage) event.getData();
			// Only notices from the work-notice account update this screen; other messages are
			// handled only by the superclass.
			if (WORK_NOTICE_USER.equals(message.getFrom())) {
				// Posted with runOnUiThread so the adapter changes happen on the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						conversation.markAllMessagesAsRead();
						Collections.sort(messages, comparator);
						adapter.notifyDataSetChanged();
						listView.setSelection(adapter.getCount() - 1);
					}
				});
				// Queued after the redraw task, so the avatar fetch runs after the list has been
				// updated.
				runOnUiThread(new AvatarFetchTask(this, message));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Sent on each destruction, before super.onDestroy, so the read state set on this screen
		// can be reflected elsewhere.
		sendBroadcast(new Intent(DESTROY_WORK_NOTICE));
		super.onDestroy();
	}
}
