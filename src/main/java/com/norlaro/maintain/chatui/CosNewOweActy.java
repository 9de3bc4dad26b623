/*
 * Shows a searchable member list for the group whose id arrives in the "data" intent extra, backed
 * by MemberListAdapter. The loading dialog is shown before GroupFetchTask starts on a background
 * thread, and that thread's results reach the UI through GroupMembersHandler. OwnerSearchWatcher
 * filters on search text and OwnerItemClickListener handles taps.
 */
package com.norlaro.maintain.chatui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.acty_cosnewowner)
public class CosNewOweActy extends BaseActivity {
	
	
	private static final int GET_GROUP_OK = 18;
	private static final int CONNETCION_FAIL = 19;

	@ViewInject(R.id.search_text)
	private EditText searchET;
	@ViewInject(R.id.choose_owner_listview)
	private ListView listView;
	
	String groupId ;
	EMGroup group;
	List<UserInfo> list = new ArrayList<UserInfo>();
	List<UserInfo> saveList;
	MemberListAdapter adapter;
	Dialog loadingDialog;
	
	/**
	 * Created at field initialization, so it exists before onCreate starts the fetch thread that
	 * may post to it.
	 */
	Handler handler = new GroupMembersHandler(this);
	
	private void initData() {
		new Thread(new GroupFetchTask(this)).start();
	}
	
	
	private void initEditText(){
		searchET.addTextChangedListener(new OwnerSearchWatcher(this));
	}
	
	
	private void initView() {
		setCRTitle(R.string.choose_new_owner);
		saveList = new ArrayList<UserInfo>();
		groupId = getIntent().getStringExtra("data");
		
		adapter = new MemberListAdapter(this);
		listView.setAdapter(adapter);
		loadingDialog = createLoadingDialog(-1);
		loadingDialog.show();
	}
	
	private void onItemClick() {
		listView.setOnItemClickListener(new OwnerItemClickListener(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first: it reads groupId, creates saveList and the adapter, and shows
		// the loading dialog before initData starts the background task.
		initView();
		initData();
		onItemClick();
		initEditText();
	}
	
}
