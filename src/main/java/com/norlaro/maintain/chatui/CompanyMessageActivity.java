/*
 * Shows the messages of conversation "102" as system notices and lets the user mute notifications
 * for that conversation. onCreate runs initView first because initDisturb and initData use the
 * views it looks up. initData marks the messages read, tops them up from the local database when
 * few are in memory, turns each one into a SystemInformationItem through getSysItem and sorts them
 * with SubmitTimeComparator. New messages from "102" arrive through onEvent and are handed to the
 * UI thread. The screen registers with ChatHelper in onResume and, on destroy, unregisters and
 * broadcasts DESTROY_COMPANY_MESSAGE.
 */
package com.norlaro.maintain.chatui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlaro.maintain.ChatHelper;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.chatui.adapter.SystemMessageAdapter;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompanyMessageActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String DESTROY_COMPANY_MESSAGE = "destroy_company_message";
	ListView listView;
	private ImageView leftIV;
	private ImageView rightIV;
	/**
	 * Both messages and list are handed to SystemMessageAdapter; refushAdapter clears and refills
	 * list in place rather than replacing it.
	 */
	List<EMMessage> messages = new ArrayList<EMMessage>();
	/**
	 * User names whose notifications are disabled; it holds "102" while isDisturb is true.
	 */
	private List<String> disturbList = new ArrayList<String>();
	private boolean isDisturb = false;
	EMConversation conversation;
	SystemMessageAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	List<SystemInformationItem> list;
	Comparator<SystemInformationItem> comparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_message);
		initView();
		initDisturb();
		initData();
		onItemLongClick();
		initRefresh();

	}

	// every attribute is optional; missing or malformed values are skipped
	final SystemInformationItem getSysItem(EMMessage message) {
		// Each attribute sits in its own try block, so one that cannot be read or parsed leaves
		// only that field unset. Numeric fields are parsed from strings, and submitter is parsed
		// as a Long.
		SystemInformationItem item = new SystemInformationItem();
		item.setMsgId(message.getMsgId());
		String id;
		try {
			id = message.getStringAttribute("id");
			item.setId(id);
		} catch (Exception e1) {
		}
		try {
			if (!TextUtil.isEmpty(message.getStringAttribute("submitter"))) {
				Long submitter = Long.parseLong(message
						.getStringAttribute("submitter"));
				item.setSubmitter(submitter);
			}
		} catch (Exception e1) {
		}
		try {
			if (!TextUtil.isEmpty(message.getStringAttribute("sub_name"))) {
				String subName = message.getStringAttribute("sub_name");
				item.setSub_name(subName);
			}
		} catch (Exception e1) {
		}

		try {
			if (!TextUtil.isEmpty(message.getStringAttribute("appr_name"))) {
				String apprName = message.getStringAttribute("appr_name");
				item.setAppr_name(apprName);
			}
		} catch (Exception e1) {
		}
		try {

			if (!TextUtil.isEmpty(message.getStringAttribute("comments"))) {
				String comments = message.getStringAttribute("comments");
				item.setComments(comments);

			}

		} catch (Exception e1) {
		}
		try {
			if (!TextUtil.isEmpty(message.getStringAttribute("type"))) {
				// A type of "3" becomes 3, while "x" throws NumberFormatException, which is
				// caught, and type stays unset.
				Integer type = Integer.valueOf(message
						.getStringAttribute("type"));
				item.setType(type);
			}
		} catch (Exception e1) {
		}
		try {
			if (!TextUtil.isEmpty(message.getStringAttribute("status"))) {
				Integer status = Integer.valueOf(message
						.getStringAttribute("status"));
				item.setStatus(status);
			}
		} catch (Exception e1) {
		}
		try {
			if (!TextUtil.isEmpty(message.getStringAttribute("view_status"))) {
				Integer view_status = Integer.valueOf(message
						.getStringAttribute("view_status"));
				item.setView_status(view_status);
			}
		} catch (Exception e1) {
		}
		try {

			if (!TextUtil.isEmpty(message.getStringAttribute("usertype"))) {
				Integer usertype = Integer.valueOf(message
						.getStringAttribute("usertype"));
				item.setUsertype(usertype);
			}
		} catch (Exception e1) {
		}
		try {
			String submitTime;
			if (!TextUtil.isEmpty(message.getStringAttribute("submit_time"))) {
				submitTime = message.getStringAttribute("submit_time");
				item.setSubmit_time(submitTime);
			}
		} catch (Exception e1) {

		}
		try {
			if (!TextUtil.isEmpty(message.getStringAttribute("approve_time"))) {
				String approveTime = message.getStringAttribute("approve_time");
				item.setApprove_time(approveTime);
			}
		} catch (Exception e) {
		}
		return item;
	}

	private void initData() {
		conversation = EMChatManager.getInstance().getConversation("102");
		conversation.markAllMessagesAsRead();
		List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		// Loads up to 20 older messages from the database when fewer than 20 are in memory and the
		// conversation holds more. For example, 5 in memory out of 50 loads 20 before the first
		// in-memory message; msgId stays null when none are in memory.
		if (msgCount < conversation.getAllMsgCount() && msgCount < 20) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			conversation.loadMoreMsgFromDB(msgId, 20);
		}
		messages = conversation.getAllMessages();
		list = new ArrayList<SystemInformationItem>();
		for (int i = 0; i < messages.size(); i++) {
			SystemInformationItem item = getSysItem(messages.get(i));
			list.add(item);
		}
		comparator = new SubmitTimeComparator(this);
		Collections.sort(list, comparator);
		adapter = new SystemMessageAdapter(CompanyMessageActivity.this, list,
				messages);
		listView.setAdapter(adapter);
		// Jumps to the last row, at index count minus one.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Sets isDisturb when "102" is in the SDK's notification-disabled list and picks the matching
	 * icon. A null list is replaced by an empty one so onClick can add to it, and the layout's
	 * icon is left as it is.
	 */
	private void initDisturb() {
		disturbList = EMChatManager.getInstance().getChatOptions()
				.getUsersOfNotificationDisabled();
		if (disturbList != null) {
			for (String userName : disturbList) {
				if ("102".equals(userName)) {
					isDisturb = true;
				}
			}
			rightIV.setImageResource(isDisturb ? R.drawable.message_cant_disturb
					: R.drawable.message_can_disturb);
		} else {
			disturbList = new ArrayList<>();
		}

	}

	private void initView() {
		listView = (ListView) findViewById(R.id.message_listview);
		leftIV = (ImageView) findViewById(R.id.acm_left);
		leftIV.setOnClickListener(this);
		rightIV = (ImageView) findViewById(R.id.acm_right);
		rightIV.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
	}

	@SuppressLint("ResourceAsColor")
	private void initRefresh() {
		// Only a pull from the start triggers LoadMoreListener.
		refreshLayout.setMode(Mode.PULL_FROM_START);
		// 模式，可以设置是否可以上拉和下拉
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setOnRefreshListener(new LoadMoreListener(this));

	}

	private void onItemLongClick() {
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acm_left:
			super.onBackPressed();
			break;
		case R.id.acm_right:
			// Toggles muting for "102" by editing the local list, writing the whole list back to
			// the chat options and then swapping the icon.
			if (isDisturb) {
				disturbList.remove("102");
				EMChatManager.getInstance().getChatOptions()
						.setUsersOfNotificationDisabled(disturbList);
				isDisturb = false;
				rightIV.setImageResource(R.drawable.message_can_disturb);
			} else {
				disturbList.add("102");
				EMChatManager.getInstance().getChatOptions()
						.setUsersOfNotificationDisabled(disturbList);
				isDisturb = true;
				rightIV.setImageResource(R.drawable.message_cant_disturb);
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		((ChatHelper) ChatHelper.getInstance()).removeActivity(this);
		// Broadcasts DESTROY_COMPANY_MESSAGE after unregistering from ChatHelper, so receivers of
		// that action learn that the screen is gone.
		sendBroadcast(new Intent(DESTROY_COMPANY_MESSAGE));
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		((ChatHelper) ChatHelper.getInstance()).addActivity(this);
		super.onResume();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();
			String from = message.getFrom();
			// Only messages sent from "102" are added, and the adapter update is posted to the UI
			// thread through AddMessageTask.
			if (from.equals("102")) {
				CompanyMessageActivity.this
						.runOnUiThread(new AddMessageTask(this, message));
			}
			break;
		}
	}

	/**
	 * Rebuilds list in place with the same 20-message database top-up as initData, then notifies
	 * the adapter. Because list remains the same object, the adapter sees the new items.
	 */
	public void refushAdapter() {

		list.clear();
		conversation = EMChatManager.getInstance().getConversation("102");
		conversation.markAllMessagesAsRead();
		List<EMMessage> eMessages = conversation.getAllMessages();
		int msgCount = eMessages != null ? eMessages.size() : 0;
		if (msgCount < conversation.getAllMsgCount() && msgCount < 20) {
			String msgId = null;
			if (eMessages != null && eMessages.size() > 0) {
				msgId = eMessages.get(0).getMsgId();
			}
			conversation.loadMoreMsgFromDB(msgId, 20);
		}
		messages = conversation.getAllMessages();
		for (int i = 0; i < messages.size(); i++) {
			SystemInformationItem item = getSysItem(messages.get(i));
			list.add(item);
		}
		adapter.notifyDataSetChanged();
	}
}
