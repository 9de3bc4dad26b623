/*
 * Detail screen for a task that mentions the user: it binds a header, task fields, a floating
 * summary bar and a chat list, then reacts to taps. onCreate runs findViews, onListener and
 * initData in that order, so listeners are attached only after every view field is set. Each tap
 * goes through BaseActivity's onClick first and then the local switch.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;

public class AtMineDetailActy extends BaseActivity {

	private ImageView mExit;
	private TextView mHead;
	private ImageView mCreatChat;
	private ImageView mSetting;
	private TextView mTime;
	private TextView mTitle;
	private TextView mProgect;
	private TextView mDevice;
	private TextView mDetail;
	private TextView mCreatPerson;
	private TextView mViewDetail;
	private LinearLayout mFloatWindow;
	private ImageView mFloatIcon;
	private TextView mFloatTask;
	private TextView mFloatProgect;
	private TextView mFloatCreat;
	private ListView mChatView;

	private void findViews() {
		mExit = (ImageView) findViewById(R.id.iv_left);
		mHead = (TextView) findViewById(R.id.tv_title);
		mCreatChat = (ImageView) findViewById(R.id.detail_chat);
		mSetting = (ImageView) findViewById(R.id.detail_setting);
		mTime = (TextView) findViewById(R.id.time_message);
		mTitle = (TextView) findViewById(R.id.title_content);
		mProgect = (TextView) findViewById(R.id.progect_content);
		mDevice = (TextView) findViewById(R.id.device_content);
		mDetail = (TextView) findViewById(R.id.detail_content);
		mCreatPerson = (TextView) findViewById(R.id.create_person);
		mViewDetail = (TextView) findViewById(R.id.tv_view_detail);
		mFloatWindow = (LinearLayout) findViewById(R.id.ll_top_content);
		mFloatIcon = (ImageView) findViewById(R.id.iv_online);
		mFloatTask = (TextView) findViewById(R.id.tv_task_online);
		mFloatProgect = (TextView) findViewById(R.id.tv_project_online);
		mFloatCreat = (TextView) findViewById(R.id.tv_creat_online);
		mChatView = (ListView) findViewById(R.id.chat_view);
		// The header text is a fixed string; none of the bound task fields are filled with data
		// here.
		mHead.setText("...该页面任务的标题");
	}

	private void initData() {

	}

	/**
	 * Only the back and create-chat buttons get this activity as their listener.
	 */
	private void onListener() {
		mExit.setOnClickListener(this);
		mCreatChat.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the switch below, so an id it already handles
		// needs no case here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.detail_chat:
			ToastUtil.showToast("创建聊天室~");
			// The chat-room creation screen opens after the toast, and this activity stays on the
			// back stack.
			startActivity(new Intent(this,CreateChatActy.class));
			break;
		case R.id.detail_setting:
			ToastUtil.showToast("设置");
			break;
		case R.id.tv_view_detail:
			ToastUtil.showToast("查看设备");
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_mine_detail_acty);
		findViews();
		onListener();
		initData();
	}

}
