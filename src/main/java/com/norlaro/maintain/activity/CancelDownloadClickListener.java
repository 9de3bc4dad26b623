/*
 * Closes the tip dialog, cancels every download handler the adapter holds, and only then finishes
 * the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class CancelDownloadClickListener implements View.OnClickListener {
	final EditLogActivity activity;
	private final TipDialog dialog;

	CancelDownloadClickListener(EditLogActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Handlers are cancelled one by one; an empty list goes straight to finish.
		List<HttpHandler<File>> handlers = activity.adapter.getHttpHandlers();
		if (handlers.size() > 0) {
			for (int index = 0; index < handlers.size(); index++) {
				handlers.get(index).cancel();
			}
		}
		activity.finish();
	}
}
