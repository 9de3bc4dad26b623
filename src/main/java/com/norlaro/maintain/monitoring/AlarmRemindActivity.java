/*
 * Lists the alarm messages in the chat conversation with the alarm_sender account. From there the
 * user can delete one, open an alarm's details or mute notifications from that sender. onCreate
 * wires the views, loads history and installs the listeners. onResume registers with ChatHelper
 * and reloads the in-memory messages, and onDestroy unregisters and broadcasts
 * DESTROY_ALARMNOTICE. The package's listener classes read and write messages, conversation and
 * the id fields directly.
 */
package com.norlaro.maintain.monitoring;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlaro.maintain.ChatHelper;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@ContentView(R.layout.acty_alarm_remind)
/*项目报警消息列表*/
public class AlarmRemindActivity extends BaseActivity {

	public static final String DESTROY_ALARMNOTICE = "destroy_alarmnotice";

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.aw_left)
	private ImageView leftIV;
	@ViewInject(R.id.aw_right)
	private ImageView rightIV;
	private List<String> disturbList = new ArrayList<String>();
	/**
	 * True while alarm_sender is in disturbList; it sets the toggle icon and decides which way a
	 * tap flips it.
	 */
	private boolean isDisturb = false;

	AlarmRemindAdapter adapter;
	List<EMMessage> messages = new ArrayList<EMMessage>(); // 环信聊天记录
	EMConversation conversation;
	String deviceId = "";
	String ruleId = "";
	private String logId = "";
	String mId = "";	// 报警id
	int type = 0;	// 消息type类型

	int[] icon = { R.drawable.icon_alarm_failures,
			R.drawable.icon_alarm_push, R.drawable.icon_the_police_warned };

	// 按消息时间（字符串形式）升序比较
	Comparator<EMMessage> comparator = new MessageTimeComparator(this);

	@SuppressLint("ResourceAsColor")
	private void initVar() {
		disturbList = EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled();
		// The SDK list may be null; a fresh empty list then replaces it and the icon is left as
		// the layout defines it.
		if (disturbList != null) {
			for (String string : disturbList) {
				if ("alarm_sender".equals(string)) {
					isDisturb = true;
				}
			}
			rightIV.setImageResource(isDisturb?R.drawable.message_cant_disturb:R.drawable.message_can_disturb);
		} else {
			disturbList = new ArrayList<String>();
		}
		adapter = new AlarmRemindAdapter(this);
		listView.setAdapter(adapter);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
	}

	private void initData() {
		conversation = EMChatManager.getInstance().getConversation("alarm_sender");
		conversation.markAllMessagesAsRead();
		final List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		// History is topped up from the database only when fewer messages are in memory than the
		// conversation holds and fewer than 20 are present. The id of the last in-memory message,
		// or null when there is none, is passed with a count of 20.
		if (msgCount < conversation.getAllMsgCount() && msgCount < 20) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(msgs.size() - 1).getMsgId();
			}
			messages = conversation.loadMoreMsgFromDB(msgId, 20);
		}
		// When nothing came from the database, the in-memory messages are shown instead.
		if (messages.size() == 0) {
			messages = conversation.getAllMessages();
		}
		listView.setSelection(adapter.getCount() - 1);
		adapter.notifyDataSetChanged();
	}
	private void initResresh() {
		refreshLayout.setOnRefreshListener(new MessageLoadMoreListener(this));
	}
	// ---------------------------------------------------以上为报警列表的数据---------------------------------------------------------

	protected void queryUntreatedAlarm() {
		SimpleApiClient client = new SimpleApiClient(new AlarmDetailOpener(this));
		client.setDialogFromContext(this);
		// The alarm id set by AlarmItemClickListener forms the path, so mId 42 gives alarm/42;
		// AlarmDetailOpener receives the response.
		String url = String.format("alarm/%s", mId);
		client.getWithParams(url, null);
	}

	private void initOnItemClick() {
		listView.setOnItemClickListener(new AlarmItemClickListener(this));
		listView.setOnItemLongClickListener(new AlarmItemLongClickListener(this));
	}

	// ------------------------------------标题栏与点击事件------------------------------------------

	@OnClick({ R.id.aw_right, R.id.aw_left })
	private void onclick(View view) {
		switch (view.getId()) {
		case R.id.aw_left:
			super.onBackPressed();
			break;
		case R.id.aw_right:
			// Writing the whole list back after adding or removing alarm_sender is what mutes or
			// unmutes that sender; the flag and icon follow.
			if (isDisturb) {
				disturbList.remove("alarm_sender");
				EMChatManager.getInstance().getChatOptions().setUsersOfNotificationDisabled(disturbList);
				isDisturb = false;
				rightIV.setImageResource(R.drawable.message_can_disturb);
			} else {
				disturbList.add("alarm_sender");
				EMChatManager.getInstance().getChatOptions().setUsersOfNotificationDisabled(disturbList);
				isDisturb = true;
				rightIV.setImageResource(R.drawable.message_cant_disturb);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initVar();
		initData();
		initOnItemClick();
		initResresh();
	}

	@Override
	protected void onDestroy() {
		((ChatHelper) ChatHelper.getInstance()).removeActivity(this);
		sendBroadcast(new Intent(DESTROY_ALARMNOTICE));
		super.onDestroy();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		EMMessage message = (EMMessage) event.getData();
		// Only new-message events from alarm_sender refresh the list; other senders and event
		// types are ignored.
		if (message.getFrom().equals("alarm_sender")) {
			switch (event.getEvent()) {
			case EventNewMessage:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		((ChatHelper) ChatHelper.getInstance()).addActivity(this);
		freshenUI();
		super.onResume();
	}

	private void freshenUI() {
		// Replaces whatever initData or a refresh loaded with the conversation's in-memory
		// messages.
		messages = conversation.getAllMessages();
		adapter.notifyDataSetChanged();
	}
	
	@SuppressLint("SimpleDateFormat")
	static String getTime(String time){
		DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd");
		String msgDayTime = inputDF.format(ContextUtil.parseDate(time, "yyyy-MM-dd"));
		String nowDayTime = inputDF.format(System.currentTimeMillis());
		long differentDay = 0;
		try {
			long nst = inputDF.parse(nowDayTime).getTime();
			long mst = inputDF.parse(msgDayTime).getTime();
			// 86,400,000 ms per day; if parsing fails, differentDay stays 0 and the time-only
			// format is used.
			differentDay = (nst - mst) / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(differentDay < 1){
			inputDF = new SimpleDateFormat("HH:mm");
			return inputDF.format(ContextUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
		} else if (msgDayTime.substring(0, 4).equals(nowDayTime.substring(
				0, 4))) {
			inputDF = new SimpleDateFormat("MM/dd HH:mm");
			return inputDF.format(ContextUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
		} else {
			inputDF = new SimpleDateFormat("yyyy/MM/dd");
			return inputDF.format(ContextUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss"));
		}
	}
}
