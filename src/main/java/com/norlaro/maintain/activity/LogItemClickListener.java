/*
 * Opens the log detail screen for a tapped row, passing status 0 and the id of the log at the same
 * position in the fragment's logList, so rows and logList must stay in the same order.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 日志列表点击事件
 */
class LogItemClickListener implements AdapterView.OnItemClickListener {

    final LogFragment fragment;

	LogItemClickListener(LogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent =  new Intent(fragment.activity, LogDetilsActivity.class);
		intent.putExtra("status", 0);
		intent.putExtra("data", fragment.logList.get(position).getId());
		fragment.startActivity(intent);
	}
}
