/*
 * Closes the tip dialog it was given when clicked, dismissing and then cancelling it. Nothing in
 * the activity changes.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelClickListener implements View.OnClickListener {
	final AnewLaunchRepairsActivity activity;
    private final TipDialog dialog;
    
    CancelClickListener(AnewLaunchRepairsActivity activity,TipDialog dialog) {
	   this.activity = activity;
	   this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.cancel();
	}
}
