/*
 * Click handler that closes the TipDialog it was built with; the activity reference is stored, but
 * onClick only dismisses the dialog.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class AnnouncementDismissListener implements View.OnClickListener {
	final AnnouncementDetailActy outer;

	AnnouncementDismissListener(AnnouncementDetailActy activity, TipDialog tipDialog) {
		outer=activity;
		dialog=tipDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	private final TipDialog dialog;
}
