/*
 * Handles the create-declaration popup on the declare list: each menu item opens its form activity
 * and then closes the popup.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.view.View;

import com.ershun.maintain.R;

class DeclareMenuClickListener implements View.OnClickListener {
	final MyDeclareActivity activity;
	
	DeclareMenuClickListener(MyDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case starts its activity before hiding the popup. A view id with no case starts
		// nothing and leaves the popup open.
		switch (v.getId()) {
		case R.id.leave_menu:
			intent = new Intent(activity,ApprovalLeaveActivity.class);
			activity.startActivity(intent);
			activity.hidePopwindow();
			break;
		case R.id.evection_menu:
			intent = new Intent(activity,EvectionDeclareActivity.class);
			activity.startActivity(intent);
			activity.hidePopwindow();
			break;
		case R.id.reimburse_menu:
			intent = new Intent(activity,ApprovalReimbursementActivity.class);
			activity.startActivity(intent);
			activity.hidePopwindow();
			break;
		case R.id.backup_menu:
			intent = new Intent(activity,ApprovalRepairsConsumingActivity.class);
			activity.startActivity(intent);
			activity.hidePopwindow();
			break;
		case R.id.procurement_menu:
			// procurement_menu opens ApprivalDeclareActivity, the screen that
			// ApprovalFileUploadListener works with.
			intent = new Intent(activity,ApprivalDeclareActivity.class);
			activity.startActivity(intent);
			activity.hidePopwindow();
			break;
		case R.id.gm_menu://总经理申请
			intent = new Intent(activity,GmActivity.class);
			activity.startActivity(intent);
			activity.hidePopwindow();
			break;
		}
	}
}
