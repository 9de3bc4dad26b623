/*
 * After a top-toggle request succeeds, shows a toast chosen from the row's upFlag, which still
 * holds its value from before the request, then reloads the log list through refreshLog. A failure
 * only reaches the base listener.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class TopToggleCallback extends ApiListener{

    final TopToggleClickListener parent;
	private final int position;

	TopToggleCallback(TopToggleClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error,msg);
	}


	@Override
	public void onSuccess(JSONObject json) {
		// An upFlag of 0 here means the no-top request was sent, so the cancel-top success message
		// is shown.
		if(parent.parent.fragment.logList.get(position).getUpFlag() == 0){
			parent.parent.fragment.activity.showToast(parent.parent.fragment.getResources().getString(R.string.cancle_top_success));
		}else{
			parent.parent.fragment.activity.showToast(parent.parent.fragment.getResources().getString(R.string.set_top_success));
		}
		parent.parent.fragment.refreshLog();
	}


}
