/*
 * Confirm handler that closes the dialog, cancels each download handler the project adapter
 * reports, and then finishes the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class CancelDownloadsClickListener4 implements View.OnClickListener {
	final ProjectDataActy outer;

	CancelDownloadsClickListener4(ProjectDataActy projectDataActy, TipDialog tipDialog) {
		outer = projectDataActy;
		dialog=tipDialog;
	}

	@Override
	public void onClick(View v) {
		// 取消所有正在下载的任务
		dialog.dismiss();
		List<HttpHandler<File>> handlerList = outer.adapter.getDownloadHandlers();
		if (handlerList.size() > 0) {
			for (int i = 0; i < handlerList.size(); i++) {
				handlerList.get(i).cancel();
			}
		}
		// Finishing comes after the cancel loop, so every handler has been asked to cancel before
		// the screen closes.
		outer.finish();
	}

	private final TipDialog dialog;
}
