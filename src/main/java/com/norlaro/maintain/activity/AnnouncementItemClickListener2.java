/*
 * Opens the announcement detail screen for a tapped history row, passing that row's id as a string
 * extra and flagging the entry as history.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.norlaro.maintain.bean.Announment;

class AnnouncementItemClickListener2 implements OnItemClickListener {
	final AnnouncementActy activity;

	AnnouncementItemClickListener2(AnnouncementActy acty) {
		this.activity = acty;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, AnnouncementDetailActy.class);
		// The tapped position indexes historyList directly, so the list must show items in the
		// same order as historyList.
		intent.putExtra("current", Long.toString(activity.historyList.get(arg2)
				.getId()));
		intent.putExtra("isHistory", true);
		activity.startActivity(intent);
	}
}
