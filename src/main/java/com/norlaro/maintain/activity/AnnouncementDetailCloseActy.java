/*
 * Shows an expired announcement that is passed whole in the intent extra "history". Its fields are
 * filled in directly, with no detail request. Only the attachment list is fetched, as page 0 with
 * size 10, through AnnouncementFileCallback2 into fileData's adapter. The title comes from
 * R.string.announcement_detail. The reply header opens CommentActy on the announcement's chat
 * session with type "3".
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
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
import com.norlaro.maintain.net.ApiClient;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已结束公告详情
 */
@ContentView(R.layout.acty_announcement_close)
public class AnnouncementDetailCloseActy extends BaseActivity {
	@ViewInject(R.id.al_iv_left) private ImageView left;
	@ViewInject(R.id.title) private TextView titile;
	@ViewInject(R.id.date) private TextView timeTV;
	@ViewInject(R.id.ann_num) private TextView code;
	@ViewInject(R.id.dept) private TextView apartmentTV;
	@ViewInject(R.id.detail) private TextView contentTV;
	@ViewInject(R.id.mark) private CheckBox mark;
	@ViewInject(R.id.agd_lv_gonggao_close) private ListView listView;
	/**
	 * Attachment rows shown by adapter in listView.
	 */
	List<FileInfo> fileData;// 文件信息
	AttachmentAdapter adapter;
	/**
	 * The Announment taken from the intent; bindView and the reply click both read it.
	 */
	private Announment historyData; // 历史公告数据
	private BroadcastReceiver receiver;
	@ViewInject(R.id.layout_reply) private RelativeLayout layout_reply;
	@ViewInject(R.id.layout_others) private RelativeLayout layout_others;


	/**
	 * 按钮响应方法
	 */
	@OnClick({ R.id.al_iv_left, R.id.layout_reply, R.id.layout_others })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.al_iv_left:
			this.finish();
			break;
		case R.id.layout_reply:
			// Unlike the detail screen, only the chat session and type are passed; no id or user
			// list is passed.
			Intent commentActy = new Intent(this, CommentActy.class);
			commentActy.putExtra("chatSessionId", historyData.getChatSessionId());
			commentActy.putExtra("type", "3");
			startActivity(commentActy);
			break;
		default:
			break;
		}
	}

	private void bindView() {
		// Each field is copied straight from the Announment carried in the intent.
		titile.setText(historyData.getSubject());//标题
		timeTV.setText(getMonthDay(historyData.getCreateTime()));//时间
		contentTV.setText(historyData.getContent());//内容
		apartmentTV.setText(historyData.getDepartment());//所属部门
		code.setText(historyData.getAnonNo());//公告编号
		// Severity 1 checks the mark box; any other value unchecks it.
		if (1 == historyData.getSeverity()) {
			mark.setChecked(true);
		} else {
			mark.setChecked(false);
		}
		
		// 获取附件列表
		ApiClient cClient = new ApiClient(new AnnouncementFileCallback2(this));
		Map<String, String> map = new HashMap<String, String>();
		// Only the first page of up to 10 attachments is requested; this class asks for no further
		// pages.
		map.put("page", "0");
		map.put("size", "10");
		// The announcement id fills the path, so id 42 requests "announces/42/uploadfiles".
		cClient.getWithQuery(String.format("announces/%s/uploadfiles", historyData.getId()), map);
	}

	/**
	 * 获取创建日期
	 */
	@SuppressLint("SimpleDateFormat")
	private String getMonthDay(String time) {
		// Reformats to yyyy.MM.dd. Unparseable or null input gives "" because the catch takes any
		// Exception.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCRTitle(R.string.announcement_detail);
		// The extra must be present and an Announment, since bindView dereferences it right away.
		historyData = (Announment) getIntent().getSerializableExtra("history");

		// Created before the adapter and before bindView, whose callback holds this activity.
		fileData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(this, fileData, listView);
		listView.setAdapter(adapter);
		bindView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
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
