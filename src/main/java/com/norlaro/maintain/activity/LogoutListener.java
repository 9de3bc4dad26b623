/*
 * Click handler for a logout confirmation: it closes the dialog, starts the application's logout
 * with an ExitLogoutCallback bound to this listener, then finishes each activity in the
 * application's stack.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.widget.TipDialog;

class LogoutListener implements View.OnClickListener {
	private final TipDialog dialog;
    final BaseActivity activity;
	
	LogoutListener(BaseActivity activity, TipDialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
        //环信账号退出
        MaintainApplication.getInstance().logout(new ExitLogoutCallback(this));
        
		// The activities are finished as soon as logout() returns; the loop variable shadows the
		// activity field.
		for (Activity activity : MaintainApplication.activityStack) {
			activity.finish();
		}
	}
}
