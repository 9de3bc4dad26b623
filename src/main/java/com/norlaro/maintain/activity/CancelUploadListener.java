/*
 * Confirm action for leaving the detail screen during transfers: dismisses the prompt, cancels
 * each transfer handler the adapter holds, then finishes the screen.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class CancelUploadListener implements OnClickListener {

	final MylogDetailActy activity;
	private final TipDialog dialog;

	CancelUploadListener(MylogDetailActy acty, TipDialog alertDialog) {
		this.activity = acty;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Handlers are cancelled before finish so no transfer is left running once the screen
		// closes; an empty list goes straight to finish.
		List<HttpHandler<File>> handlers = activity.adapter.getHttpHandlers();
		if (handlers.size() > 0) {
			for (int i = 0; i < handlers.size(); i++) {
				handlers.get(i).cancel();
			}
		}
		activity.finish();
	}
}
