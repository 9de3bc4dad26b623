/*
 * Loads the mention conversation, tops it up to 20 messages from the database, and sorts it with
 * AtMineMsgComparator. The list is shown through AtMineAdapter, which is built on this activity.
 * processData then gathers every mentioned user id missing from the local user table and asks the
 * server for all of them in one request; when none are missing it redraws at once. New notices
 * from account 101 arrive through onEvent, which re-sorts the same messages list on the UI thread.
 * Clicks, long clicks, pull-to-load and user-info replies are handled by helper classes that hold
 * this activity.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * “@我的”：系统账号 101 发来的提及通知（在线任务、日志、公告、保养、报修），按时间排列。
 * 通知内容里的 @[用户id] 显示为 @名字，名字不在本地时向服务器取（users/avatar）。
 * 下拉加载更早的 20 条，长按删除，点击打开对应的详情和评论页面。
 */
@ContentView(R.layout.activity_at_mine)
public class AtMineActivity extends NoticeListActivity {

	/** 提及通知的发送账号 */
	static final String AT_MINE_USER = "101";
	/** MessageFragment 收到后刷新“@我的”一行 */
	static final String DELETE_AT_MINE = "delete_at_mine";

	/** 图标，按通知类型：公告、在线任务、日志、保养、报修 */
	int[] icon = { R.drawable.icon_notice_announcement, R.drawable.icon_notice_online, R.drawable.icon_notice_log,
			R.drawable.icon_notice_upkeep, R.drawable.icon_notice_repair };
	ListView mMsgListView;
	SwipeRefreshLayout refreshLayout;
	EMConversation conversation;
	List<EMMessage> messages;
	AtMineAdapter adapter;
	AtMineMsgComparator comparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle(getString(R.string.at_mine_title));
		// db must be set here because processData checks it directly and backAt reads it through
		// the inherited name lookup.
		db = new UserInfoDao(this);
		comparator = new AtMineMsgComparator(this);
		mMsgListView = (ListView) findViewById(R.id.list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setOnRefreshListener(new AtMineLoadMoreListener(this));

		// The conversation keyed by the system account holds every mention notice, and opening
		// this screen marks all of them read.
		conversation = EMChatManager.getInstance().getConversation(AT_MINE_USER);
		conversation.markAllMessagesAsRead();
		messages = conversation.getAllMessages();
		// 内存里不足 20 条而库里还有时，先补足 20 条
		if (messages.size() < conversation.getAllMsgCount() && messages.size() < 20) {
			// The first message currently in memory, or null when none is loaded, is passed as the
			// starting message for the database read.
			String msgId = messages.size() > 0 ? messages.get(0).getMsgId() : null;
			conversation.loadMoreMsgFromDB(msgId, 20);
		}
		// Sorting comes after the top-up so that any messages it adds are ordered together with
		// the rest.
		Collections.sort(messages, comparator);
		adapter = new AtMineAdapter(this);
		mMsgListView.setAdapter(adapter);
		mMsgListView.setOnItemClickListener(new AtMineItemClickListener(this));
		mMsgListView.setOnItemLongClickListener(new AtMineLongClickListener(this));
		// Jumps to the last row, the end of the sorted order.
		mMsgListView.setSelection(adapter.getCount() - 1);
		processData();
	}

	/**
	 * 收集所有通知内容里提到的用户，本地没有的向服务器取，取回后 updataView
	 */
	void processData() {
		// All contents are joined into one string so that getUserInfo runs once and drops ids
		// repeated across messages; for example, "@[12]a" and "@[12]@[34]" give "12,34".
		StringBuffer contents = new StringBuffer();
		for (EMMessage message : messages) {
			contents.append(message.getStringAttribute("content", ""));
		}
		StringBuffer ids = new StringBuffer();
		for (String id : getUserInfo(contents.toString()).toString().split(",")) {
			// Splitting an empty id string yields one empty entry, which this check skips, so with
			// no mentions ids stays empty.
			if (!TextUtil.isEmpty(id) && !db.hasUserInfo(id)) {
				ids.append(id).append(",");
			}
		}
		if (ids.length() == 0) {
			updataView();
			return;
		}
		// Drops the trailing comma: "12,34," becomes "12,34".
		ids.deleteCharAt(ids.length() - 1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", ids.toString());
		// Only ids missing locally are requested; with 12 stored and 34 not, the query is ids=34.
		new ApiClient(new AtMineUserInfoCallback(this)).getWithQuery("users/avatar", params);
	}

	/**
	 * 用户信息取回后刷新列表，结束下拉
	 */
	void updataView() {
		// Redraws the rows so that newly known names replace raw @[id] text, and stops the refresh
		// spinner whether or not a pull started it.
		adapter.notifyDataSetChanged();
		refreshLayout.setRefreshing(false);
	}

	@Override
	ClickableSpan personSpan(String userId) {
		return new AtMinePersonSpan(this, userId);
	}

	/**
	 * 报修单的负责人是否就是通知里的用户：是则 fromRepairer
	 */
	void getRepairUserId(EMMessage message, int role, String taskId, String userId) {
		// Fetches the repair order as repair/{taskId}, for example repair/88; the callback carries
		// role, userId and the message for the check.
		new SimpleApiClient(new LeaderMessageCallback2(this, role, userId, message))
				.get(String.format("repair/%s", taskId));
	}

	/**
	 * 报修单的维修人是否就是通知里的用户：是则 fromRepairers
	 */
	void getRepairUserIds(EMMessage message, int role, String taskId, String userId) {
		// Same request as getRepairUserId, but answered by RepairmanMessageCallback2, which leads
		// to fromRepairers instead.
		new SimpleApiClient(new RepairmanMessageCallback2(this, role, userId, message))
				.get(String.format("repair/%s", taskId));
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			EMMessage message = (EMMessage) event.getData();
			// Only notices from account 101 change this list; other new messages go only to the
			// base handler.
			if (AT_MINE_USER.equals(message.getFrom())) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						conversation.markAllMessagesAsRead();
						Collections.sort(messages, comparator);
						adapter.notifyDataSetChanged();
						mMsgListView.setSelection(adapter.getCount() - 1);
					}
				});
				// Posted after the re-sort runnable, so the UI thread runs it once the list is
				// already sorted and redrawn.
				runOnUiThread(new AtMineNotifyTask(this, event));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Sent on every exit so that the read state set by markAllMessagesAsRead can be picked up
		// by listeners of this broadcast.
		sendBroadcast(new Intent(DELETE_AT_MINE));
		super.onDestroy();
	}
}
