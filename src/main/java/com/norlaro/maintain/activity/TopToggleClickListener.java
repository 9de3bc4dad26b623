/*
 * Closes the dialog and sends the top-toggle request for one log row, with noteId set to that
 * log's id and a TopToggleCallback for the same position.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置置顶点击监听
 */
class TopToggleClickListener implements View.OnClickListener {

    final LogItemLongClickListener parent;
	private final int position;

	TopToggleClickListener(LogItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}


	@Override
	public void onClick(View v) {
		parent.fragment.dialog.dismiss();
		ApiClient client=new ApiClient(new TopToggleCallback(this,position));
		Map<String, String> params= new HashMap<String, String>();
		//根据置顶状态取消置顶或置顶
		params.put("noteId", parent.fragment.logList.get(position).getId());
		// An upFlag of 0 sends workNote/noTop; any other value sends workNote/flag.
		if(parent.fragment.logList.get(position).getUpFlag() == 0){
			client.getWithQuery("workNote/noTop", params);
		}else{
			client.getWithQuery("workNote/flag", params);
		}
	}
}
