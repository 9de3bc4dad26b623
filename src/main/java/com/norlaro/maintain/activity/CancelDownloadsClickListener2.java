/*
 * Leaves OnlineReceUnderwayActy after confirmation. The click dismisses the dialog, calls cancel
 * on every HttpHandler the adapter returns, then finishes the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class CancelDownloadsClickListener2 implements View.OnClickListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;
	private final TipDialog dialog;

	CancelDownloadsClickListener2(OnlineReceUnderwayActy onlineReceUnderwayActy,
			TipDialog dialog) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		List<HttpHandler<File>> downloaders = onlineReceUnderwayActy.adapter
				.getHttpHandlers();
		// An empty list skips the loop, and the activity still finishes.
		if(downloaders.size()>0){
			for(int i=0;i<downloaders.size();i++){
				downloaders.get(i).cancel();
			}
		}
		onlineReceUnderwayActy.finish();
	}
}
