/*
 * Shows the fragment's shared top/delete dialog for a long-pressed log, with the delete option
 * hidden and the top button bound to a TopToggleClickListener for that row.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;

/**
 * 日志列表长按事件
 */
class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final LogFragment fragment;

	LogItemLongClickListener(LogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		//设置置顶文字
		if(fragment.dialog == null){
			// The dialog is created once and reused, so its title and top listener are reset on
			// every long press.
			fragment.dialog = new TopDeleteDialog(fragment.activity);
		}
		// An upFlag of 0 shows the cancel-top label; TopToggleClickListener makes the same test to
		// choose the no-top request.
		if(fragment.logList.get(position).getUpFlag() == 0){
			fragment.dialog.setTitleText(fragment.getResources().getString(R.string.cancle_top));
		}else{
			fragment.dialog.setTitleText(fragment.getResources().getString(R.string.top));
		}
		fragment.dialog.hideDeleteAndCutLine();
		fragment.dialog.setTopClickListener(new TopToggleClickListener(this,position));
		fragment.dialog.show();
		// Returning true consumes the press, so no plain click follows.
		return true;
	}
}
