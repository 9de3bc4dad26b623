/*
 * Settings for a one-to-one chat with the user whose id arrives as the intent extra id. onCreate
 * reads that id and its conversation, binds views, wires listeners, loads the mute state from the
 * chat SDK and finally requests the user's profile with ChatSettingCallback. Two switches act on
 * shared state. The mute switch edits the static MaintainApplication.notificationDisabledIds and
 * writes it back to the SDK. The pin switch edits the application's top-user map and mirrors each
 * change in TopUserDao. The other rows open the profile, picture, file or group-creation screens,
 * or a confirm dialog for clearing messages.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.database.TopUserDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.CircleImageView;
import com.norlaro.maintain.widget.SwitchListener;
import com.norlaro.maintain.widget.SwitchView;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatSettingActivity extends BaseActivity implements SwitchListener {

	private LinearLayout mClearMsg;
	private ImageView mExit;
	private TextView mHead;
	CircleImageView mPortrait;
	private CircleImageView mInsert;
	TextView mName;
	private LinearLayout mPicture;
	private LinearLayout mFile;
	private SwitchView mDisturb;
	BitmapUtils bitmapUtils;
	UserInfo userInfo;
	private boolean isDisturb = false;
	private String hxId;
	private SwitchView mSetTop;
	private EMConversation conversation;
	private Map<String, TopUser> topMap;
	/**
	 * Must run first, because findViews and the switch handlers use the hxId and conversation set
	 * here.
	 */
	private void configurations() {
		bitmapUtils = new BitmapUtils(this);
		hxId = getIntent().getStringExtra("id");
		conversation=EMChatManager.getInstance().getConversation(hxId);
	}

	private void findViews() {
		mExit = (ImageView) findViewById(R.id.iv_left);
		mHead = (TextView) findViewById(R.id.tv_title);
		mPortrait = (CircleImageView) findViewById(R.id.single_head);
		mInsert = (CircleImageView) findViewById(R.id.single_add);
		mName = (TextView) findViewById(R.id.single_name);
		mPicture = (LinearLayout) findViewById(R.id.single_pic);
		mFile = (LinearLayout) findViewById(R.id.single_file);
		mDisturb = (SwitchView) findViewById(R.id.disturb_switch);
		mClearMsg = (LinearLayout) findViewById(R.id.clear_message);
		mHead.setText("设置");
		mName.setText(hxId);
		mSetTop=(SwitchView) findViewById(R.id.chat_switch);
		// The pin switch starts on only when the application's top-user map already holds this
		// conversation's user name.
		topMap = MaintainApplication.getInstance().getTopUserMap();
		if (topMap.containsKey(conversation.getUserName())) {
			mSetTop.setOpened(true);
		} else {
			mSetTop.setOpened(false);
		}
	}

	private void getInfoFromNet() {
		ApiClient httpClient = new ApiClient(new ChatSettingCallback(this));
		// The path is user/ followed by the id, for example user/abc for the id abc; it is sent as
		// a GET with a loading dialog.
		StringBuffer url = new StringBuffer().append("user").append("/").append(hxId);

		httpClient.setDialog(createLoadingDialog(-1));
		httpClient.get(url.toString());
	}

	/**
	 * Same scheme as CXRSetActivity but keyed by this chat's id; a null SDK list is replaced by an
	 * empty one so the toggles can edit it, and the switch is then left at its layout default.
	 */
	private void initSwitchView() {
		MaintainApplication.notificationDisabledIds = EMChatManager.getInstance().getChatOptions()
				.getUsersOfNotificationDisabled();
		if (MaintainApplication.notificationDisabledIds != null) {
			if (MaintainApplication.notificationDisabledIds.contains(hxId)) {
				isDisturb = true;
			}
			mDisturb.setOpened(isDisturb);
		} else {
			MaintainApplication.notificationDisabledIds = new ArrayList<String>();
		}
	}

	private void onListener() {
		mExit.setOnClickListener(this);
		mPortrait.setOnClickListener(this);
		mInsert.setOnClickListener(this);
		mClearMsg.setOnClickListener(this);
		mPicture.setOnClickListener(this);
		mFile.setOnClickListener(this);
		mDisturb.setOnStateChangedListener(this);
		mSetTop.setOnStateChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.single_head:
			intent = new Intent(this, ViewPersonIm.class);
			intent.putExtra("data", hxId);
			intent.putExtra("isChat", true);
			startActivity(intent);
			break;
		case R.id.single_add:
			addChat();
			break;
		case R.id.single_pic:
			intent = new Intent(this, GroupPicActy.class);
			intent.putExtra("userId", hxId);
			// chatType 1 is passed along with the user id to both the picture screen and the file
			// screen.
			intent.putExtra("chatType", 1);
			startActivity(intent);
			break;
		case R.id.single_file:
			intent = new Intent(this, GroupFileActy.class);
			intent.putExtra("userId", hxId);
			intent.putExtra("chatType", 1);
			startActivity(intent);
			break;
		case R.id.clear_message:
			clearMessage();
			break;

		}
	}

	/**
	 * userInfo is not assigned in this class; whatever it holds when tapped, null included,
	 * becomes the single entry of the users list.
	 */
	private void addChat() {
		ArrayList<UserInfo> choos = new ArrayList<UserInfo>();
		choos.add(userInfo);
		Intent intent = new Intent(this, ChooseEpChatActy.class);
		intent.putExtra("users", choos);
		startActivity(intent);
	}

	/**
	 * Nothing is cleared until the OK button's ClearMessagesClickListener runs; cancel goes to
	 * DismissClickListener2 with the same dialog.
	 */
	private void clearMessage() {
		TipDialog dialog = new TipDialog(this);
		dialog.setTipTextRes(R.string.hint);
		dialog.setContentText(R.string.sure_clear_message);
		dialog.setOkButton(R.string.register_confirm, new ClearMessagesClickListener(this, dialog));
		dialog.setNoButton(R.string.cancle, new DismissClickListener2(this, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_chat);
		configurations();
		findViews();
		onListener();
		initSwitchView();
		getInfoFromNet();
	}

	@Override
	public void toggleToOff(View v) {
		switch (v.getId()) {
		case R.id.disturb_switch:
			MaintainApplication.notificationDisabledIds.remove(hxId);
			EMChatManager.getInstance().getChatOptions()
					.setUsersOfNotificationDisabled(MaintainApplication.notificationDisabledIds);
			mDisturb.setOpened(false);
			break;
		// Whether the pin is removed or added depends on the map, not on the switch direction. An
		// existing entry is removed from the map and deleted from TopUserDao; otherwise a new one
		// is added to both. toggleToOn runs the same branch.
		case R.id.chat_switch:
			mSetTop.setOpened(false);
			 if(topMap.containsKey(conversation.getUserName())){
			 topMap.remove(conversation.getUserName());
			 new TopUserDao(this).delete(conversation.getUserName());
			 }else {
			 TopUser user = new TopUser();
			 // A new pin stores the current time in milliseconds, type 1 and the conversation's
			 // user name, and is put in the map under that name.
			 user.setTime(System.currentTimeMillis());
			 user.setType(1);
			 user.setUserName(conversation.getUserName());
			 Map<String, TopUser> map = new HashMap<String, TopUser>();
			 map.put(conversation.getUserName(), user);
			 topMap.putAll(map);
			 new TopUserDao(this).save(user);
			 }
			break;
		}
	}

	@Override
	public void toggleToOn(View v) {
		switch (v.getId()) {
		case R.id.disturb_switch:
			MaintainApplication.notificationDisabledIds.add(hxId);
			// The whole list, not just this id, is handed back to the SDK after each change.
			EMChatManager.getInstance().getChatOptions()
					.setUsersOfNotificationDisabled(MaintainApplication.notificationDisabledIds);
			mDisturb.setOpened(true);
			break;
		case R.id.chat_switch:
			mSetTop.setOpened(true);
			if(topMap.containsKey(conversation.getUserName())){
			topMap.remove(conversation.getUserName());
			new TopUserDao(this).delete(conversation.getUserName());
			}else {
			TopUser user = new TopUser();
			user.setTime(System.currentTimeMillis());
			user.setType(1);
			user.setUserName(conversation.getUserName());
			Map<String, TopUser> map = new HashMap<String, TopUser>();
			map.put(conversation.getUserName(), user);
			topMap.putAll(map);
			new TopUserDao(this).save(user);
			}
			break;
		}
	}
}
