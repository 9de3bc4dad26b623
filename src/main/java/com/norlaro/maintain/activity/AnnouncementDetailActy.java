/*
 * Shows one announcement by id. onCreate reads the id and the isHistory flag from the intent and
 * shows either the finished layout or the ongoing one. It then requests the details and the
 * company user list, cancels the matching notification and registers a receiver for
 * "action_reply_number". Details, attachments and users come back through callback objects built
 * with this activity. The reply and others headers open CommentActy with the chat session, type
 * "3", the id and userList. Back asks for confirmation while any attachment download in fileData
 * is unfinished.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.AttachmentAdapter;
import com.norlaro.maintain.bean.Announment;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.NotificationHelper;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公告详情
 */
@ContentView(R.layout.acty_annoucement_detail)
public class AnnouncementDetailActy extends BaseActivity {
	@ViewInject(R.id.al_iv_left) private ImageView left;
	@ViewInject(R.id.title) TextView titile;
	@ViewInject(R.id.date) TextView timeTV;
	@ViewInject(R.id.ann_num) TextView code;
	@ViewInject(R.id.dept) TextView apartmentTV;
	@ViewInject(R.id.agd_lv_gonggao) private ListView listView;
	@ViewInject(R.id.mark)CheckBox mark;
	@ViewInject(R.id.detail) TextView contentTV;
	@ViewInject(R.id.layout_reply) private RelativeLayout layout_reply;
	@ViewInject(R.id.layout_others) private RelativeLayout layout_others;
	@ViewInject(R.id.reply_text) TextView reply_text;
	// 已结束、未结束
	@ViewInject(R.id.finish) private RelativeLayout finishLayout;
	@ViewInject(R.id.start) private RelativeLayout startLayout;
	Announment currentAnnoument;
	@ResInject(id = R.string.reply, type = ResType.String) String reply_number;
	List<FileInfo> fileData;// 文件信息
	AttachmentAdapter adapter;
	private BroadcastReceiver receiver;
	private boolean isHistory = false;
	/**
	 * Handed to CommentActy as a Serializable extra. The cast holds because ArrayList is
	 * serializable.
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();

	/**
	 * 按钮响应方法
	 */
	@OnClick({ R.id.al_iv_left, R.id.layout_reply, R.id.layout_others, R.id.layout_attachment})
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.al_iv_left:
			this.onBackPressed();// 下载未完成时先询问是否取消
			break;
		case R.id.layout_reply:
			// Opens the comment screen with the chat session, type "3", the user list and the id
			// as a String.
			Intent intent = new Intent(this, CommentActy.class);
			intent.putExtra("chatSessionId", currentAnnoument.getChatSessionId());
			intent.putExtra("type", "3");
			intent.putExtra("data", (Serializable)userList);
			intent.putExtra("id", String.valueOf(currentAnnoument.getId()));
			startActivity(intent);
			break;
		case R.id.layout_others:
			Intent commentActy = new Intent(this, CommentActy.class);
			commentActy.putExtra("chatSessionId", currentAnnoument.getChatSessionId());
			commentActy.putExtra("type", "3");
			commentActy.putExtra("id", String.valueOf(currentAnnoument.getId()));
			commentActy.putExtra("data", (Serializable)userList);
			// startActivities puts ChooseAtActy on top with CommentActy beneath it, so leaving the
			// picker lands on the comment screen.
			Intent chooseAtActy = new Intent(this, ChooseAtActy.class);
			chooseAtActy.putExtra("type", "3");
			chooseAtActy.putExtra("id", String.valueOf(currentAnnoument.getId()));
			startActivities(new Intent[] { commentActy, chooseAtActy });
			break;
		default:
			break;
		}
	}

	/**
	 * Only requests the details for id, behind a loading dialog from createLoadingDialog(-1). For
	 * example, id "42" requests "announces/42".
	 */
	private void bindView(String id) {
		// 获取公告详情
		ApiClient announceClient = new ApiClient(new AnnouncementDetailCallback(this,id));
		announceClient.setDialog(createLoadingDialog(-1));
		announceClient.get(String.format("announces/%s", id));
	}
	
	/**
	 * Requests "announces/{id}/uploadfiles" behind its own loading dialog; the callback holds only
	 * this activity.
	 */
	final void getList(String id){
		// 获取附件列表
		ApiClient cliClient = new ApiClient(new AnnouncementFileCallback(this));
		cliClient.setDialog(createLoadingDialog(-1));
		cliClient.get(String.format("announces/%s/uploadfiles", id));
	}

	/**
	 * 获取创建日期
	 */
	@SuppressLint("SimpleDateFormat")
	private String getMonthDay(String time) {
		// Reformats the server time as yyyy.MM.dd. Unparseable or null input gives "" because the
		// catch takes any Exception.
		String serverFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sf = new SimpleDateFormat(serverFormat);
		Date date = null;
		try {
			date = sf.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		sf = new SimpleDateFormat("yyyy.MM.dd");

		return sf.format(date);
	}
	
	/**
	 * Sent without a loading dialog, unlike the detail and attachment requests.
	 */
	private void requestUsers() {
		// 请求通讯录
		ApiClient usersClient = new ApiClient(new UserListCallback(this));
		usersClient.get("/company/present/users");
	}


	@Override
	public void onBackPressed() {
		// fileData is created in onCreate, so this check always has a list to inspect.
		if(FileUtils2.hasUnfinishedDownload(fileData)) {
			final TipDialog tipDialog = new TipDialog(this);
			tipDialog.setContentText("当前页面有未完成的下载");
			tipDialog.setContentText2("是否取消下载？");
			// Both buttons get listeners holding this activity and the dialog. Only the branch
			// with no unfinished download finishes directly.
			tipDialog.setOkButtonText("确定", new AnnouncementCancelClickListener(this,tipDialog));
			tipDialog.setNoButtonText("取消", new AnnouncementDismissListener(this,tipDialog));
			tipDialog.show();
		}else {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The id arrives as the String extra "current". Integer.valueOf below throws
		// NumberFormatException unless it is numeric.
		String id = intent.getStringExtra("current");
		isHistory = intent.getBooleanExtra("isHistory", false);
		// isHistory true shows finishLayout; the default false shows startLayout.
		if (isHistory) {
			finishLayout.setVisibility(View.VISIBLE);
			startLayout.setVisibility(View.GONE);
		}else {
			finishLayout.setVisibility(View.GONE);
			startLayout.setVisibility(View.VISIBLE);
		}

		// Created before the adapter is built on it and before any back press can check it.
		fileData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(this, fileData, listView);
		listView.setAdapter(adapter);
		// 绑定id
		bindView(id);
		requestUsers();

		NotificationHelper helper = new NotificationHelper(this);
		// Cancels the notification identified by "5" and the announcement id as an int; for
		// example, "42" becomes 42.
		helper.cancelNotification("5", Integer.valueOf(id));

		// Registered here and unregistered in onDestroy.
		receiver = new AnnouncementReplyNumberReceiver(this);
		IntentFilter in = new IntentFilter();
		in.addAction("action_reply_number");
		registerReceiver(receiver, in);
	}

	@Override
	protected void onDestroy() {
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
