/*
 * Routes taps on the home menu to feature screens. The tapped position indexes HomeFragment.mList,
 * and the item's name is compared against a fixed set of labels. The matching activity class is
 * then started through MaintainApplication.startActivityWithLogin. A name that matches no label
 * does nothing. mList must stay aligned with the adapter's positions, because HomeAccreditReceiver
 * rebuilds it from initList.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.approval.activity.ApprovalActivity;
import com.norlaro.maintain.map.MonitorMapActy;
import com.norlaro.maintain.monitoring.MonitoringManageActivity;
import com.norlaro.maintain.repairs.RepairsActivity;
import com.norlaro.maintain.upkeep.UpkeepActy;

class HomeMenuClickListener2 implements AdapterView.OnItemClickListener{
	
	final HomeFragment homeFragment;
	HomeMenuClickListener2(HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Matching is by exact display text, so a label changed in the menu data but not here
		// leaves that entry inert. A null name throws at this call.
		if(homeFragment.mList.get(position).getName().equals("在线")){
			// The intent takes its context from homeFragment.activity, while the launch passes
			// getActivity(). The Intent constructor needs that context to be non-null.
			Intent i = new Intent(homeFragment.activity, OnlineActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("日志")){
			Intent i = new Intent(homeFragment.activity, LogActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("日程")){
			Intent i = new Intent(homeFragment.activity, MyScheduleActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("公告")){
			Intent i = new Intent(homeFragment.activity, AnnouncementActy.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("保养")){
			Intent i = new Intent(homeFragment.activity, UpkeepActy.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("审批")){
			Intent i = new Intent(homeFragment.activity, ApprovalActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("站点分布")){
			Intent i = new Intent(homeFragment.activity, MonitorMapActy.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("监控")){
			Intent i = new Intent(homeFragment.activity, MonitoringManageActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}else if(homeFragment.mList.get(position).getName().equals("报修")){
			// Every branch repeats the same two steps, so adding a screen means adding another
			// label and class pair to this chain.
			Intent i = new Intent(homeFragment.activity, RepairsActivity.class);
			MaintainApplication.getInstance().startActivityWithLogin(homeFragment.getActivity(), i);
		}
		
	}
}
