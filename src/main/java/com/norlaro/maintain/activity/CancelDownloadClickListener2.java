/*
 * Click handler that dismisses the dialog, cancels every download handler the device adapter
 * reports, then closes the device screen.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class CancelDownloadClickListener2 implements View.OnClickListener {
	final ViewDeviceActy activity;
	private final TipDialog dialog;

	CancelDownloadClickListener2(ViewDeviceActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// Cancelling before finish() stops the transfers tied to this screen before it goes away.
		List<HttpHandler<File>> handlerList = this.activity.adapter.getDownloadHandlers();
		if (handlerList.size() > 0) {
			for (int i = 0; i < handlerList.size(); i++) {
				handlerList.get(i).cancel();
			}
		}
		this.activity.finish();
	}
}
