/*
 * Dismisses the dialog, then issues a GET to user/present; a LoginRedirectCallback built from this
 * listener handles the reply.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.TipDialog;

class PresentClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final TipDialog dialog;

	PresentClickListener(BaseActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		new ApiClient(new LoginRedirectCallback(this)).get("user/present");
	}
}
