/*
 * Cancel listener for a dialog: on cancel it dismisses the dialog, then finishes each activity
 * held in the application-wide activity stack, closing all of the app's screens.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.norlaro.maintain.MaintainApplication;

class ExitCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;
	
	ExitCancelListener(BaseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		for (Activity aty : MaintainApplication.activityStack) {
			aty.finish();
		}
	}
}
