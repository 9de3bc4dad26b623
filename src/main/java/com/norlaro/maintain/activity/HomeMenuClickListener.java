/*
 * Routes taps on the home menu and the approval popup by view id. Each entry that opens a screen
 * builds an explicit Intent from the fragment's context. It passes the Intent to
 * MaintainApplication.startActivityWithLogin along with the fragment's activity. The approval
 * entry instead calls hidePopwindow and then openPopwindow anchored at the tapped view.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.approval.activity.ApprivalDeclareActivity;
import com.norlaro.maintain.approval.activity.ApprovalLeaveActivity;
import com.norlaro.maintain.approval.activity.ApprovalReimbursementActivity;
import com.norlaro.maintain.approval.activity.ApprovalRepairsConsumingActivity;
import com.norlaro.maintain.approval.activity.EvectionDeclareActivity;
import com.norlaro.maintain.approval.activity.GmActivity;
import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;
import com.norlaro.maintain.upkeep.NewUpKeep;
import com.ershun.maintain.R;

class HomeMenuClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeMenuClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only the cases that start a screen assign it; an id with no matching case starts
		// nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.online_menu:
			intent = new Intent(fragment.getContext(), NewOnlineActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			break;

		case R.id.record_menu:
			intent = new Intent(fragment.getContext(), NewLogActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			break;

		case R.id.upkeep_menu:
			intent = new Intent(fragment.getContext(), NewUpKeep.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			break;

		case R.id.schedule_menu:
			intent = new Intent(fragment.getContext(), NewScheduleActy.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			break;

		case R.id.approval_menu:
			fragment.hidePopwindow();
			fragment.openPopwindow(v);
			break;

		case R.id.repairs_menu:
			intent = new Intent(fragment.getContext(), LaunchRepairsActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			break;

		case R.id.leave_menu:
			intent = new Intent(fragment.getContext(),
					ApprovalLeaveActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			// hidePopwindows runs after the screen is started; the six popup entries from here
			// down, leave through gm, all follow this order.
			fragment.hidePopwindows();
			break;

		case R.id.evection_menu:
			intent = new Intent(fragment.getContext(),
					EvectionDeclareActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			fragment.hidePopwindows();
			break;

		case R.id.reimburse_menu:
			intent = new Intent(fragment.getContext(),
					ApprovalReimbursementActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			fragment.hidePopwindows();
			break;
			
		case R.id.backup_menu:
			intent = new Intent(fragment.getContext(),
					 ApprovalRepairsConsumingActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			fragment.hidePopwindows();
			break;

		case R.id.procurement_menu:
			intent = new Intent(fragment.getContext(),
					ApprivalDeclareActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			fragment.hidePopwindows();
			break;

		case R.id.gm_menu:
			intent = new Intent(fragment.getContext(), GmActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(fragment.getActivity(), intent);
			fragment.hidePopwindows();
			break;
		}
		// This runs after every branch, including approval_menu straight after openPopwindow and
		// ids with no matching case.
		fragment.hidePopwindow();
	}
}
