/*
 * Shows a fixed list of six leave categories in a list view. Item clicks go to
 * LeaveTypeItemClickListener, which receives this activity.
 */
package com.norlaro.maintain.approval.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.StringListAdapter;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的审批/考勤审批/请假审批/请假类别
 */
@ContentView(R.layout.activity_leave_type)
public class LeaveTypeActivity extends BaseActivity {
	@ViewInject(R.id.leave_type_listView)
	private ListView leaveTypeListView;
	
	private StringListAdapter mAdapter;
	List<String> list = new ArrayList<String>();

	private void initData() {
		
		// Row positions follow this insertion order, from 0 for the first entry to 5 for "其他".
		list.add("事假");
		list.add("病假");
		list.add("产假");
		list.add("婚假");
		list.add("年假");
		list.add("其他");
		
		mAdapter = new StringListAdapter(this, list);

		leaveTypeListView.setAdapter(mAdapter);
		
	}
	
	private void initListenerListView() {
		leaveTypeListView.setOnItemClickListener(new LeaveTypeItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.leave_type);
		
		// The list and adapter are filled before the click listener is attached.
		initData();
		
		initListenerListView();
	}




}
