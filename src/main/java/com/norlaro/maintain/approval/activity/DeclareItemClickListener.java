/*
 * Opens the detail screen for a tapped declare row, choosing the activity from the row's type
 * code.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DeclareItemClickListener implements AdapterView.OnItemClickListener {
	final MyDeclareActivity activity;
	
	DeclareItemClickListener(MyDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = null;
		// Each code from 0 to 5 maps to one detail activity, and the row is read again below for
		// its id.
		switch (activity.list.get(position).getTypeEnum().getCode()) {
		case 0:// 请假
			intent = new Intent(activity, MyLeaveDelActy.class);
			break;
		case 1:// 出差
			intent = new Intent(activity, MyBussDelActy.class);
			break;
		case 2:// 报销
			intent = new Intent(activity, MyExpenDelActy.class);
			break;
		case 3:// 维修物料
			intent = new Intent(activity, MySpareCollarActy.class);
			break;
		case 4:// 采购
			intent = new Intent(activity, MyPurDeclDetails.class);
			break;
		case 5:// 通用
			intent = new Intent(activity, MyUsualDelActy.class);
			break;
		}
		// The id and the type code are sent as strings, and TYPE is set to "0" for every screen
		// opened from this list.
		intent.putExtra("id", String.valueOf(activity.list.get(position).getId()));
		intent.putExtra("type",String.valueOf(activity.list.get(position).getTypeEnum().getCode()));
		intent.putExtra("TYPE", "0");
		activity.startActivity(intent);
	}
}
