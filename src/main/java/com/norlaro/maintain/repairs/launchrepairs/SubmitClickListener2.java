/*
 * The OK button of the submit confirmation. It closes the dialog, dismissing then cancelling it,
 * and then starts the form upload through the activity's upLoadForms.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class SubmitClickListener2 implements View.OnClickListener {
	final AnewLaunchRepairsActivity activity;
    private final TipDialog dialog;
    
    SubmitClickListener2(AnewLaunchRepairsActivity activity,TipDialog dialog) {
	   this.activity = activity;
	   this.dialog = dialog;
      
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.cancel();
		activity.upLoadForms();
	}
}
