/*
 * Closes the TipDialog and does nothing else; the activity reference is stored but unused, so this
 * button leaves OnlineReceUnderwayActy open.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissDialogClickListener3 implements View.OnClickListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;
	private final TipDialog dialog;

	DismissDialogClickListener3(OnlineReceUnderwayActy onlineReceUnderwayActy,
			TipDialog dialog) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
