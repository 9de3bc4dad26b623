/*
 * Reacts to the home menu broadcast by storing the "mlist" string list on HomeFragment. It then
 * resets mList to a copy of initList and rebuilds the menu with initVariables. The
 * "action_user_loginsb" action is matched but changes nothing.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeAccreditReceiver extends BroadcastReceiver{

	final HomeFragment homeFragment;
	HomeAccreditReceiver(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_user_loginsb".equals(intent.getAction())) {
			
		} else if ("action_home_accredits".equals(intent.getAction())) {
			homeFragment.list = intent.getStringArrayListExtra("mlist");
			homeFragment.mList.clear();
			for (int i = 0; i < homeFragment.initList.size(); i++) {
				homeFragment.mList.add(homeFragment.initList.get(i));
			}
			homeFragment.initVariables();
			// Removing the sticky intent keeps it from being delivered again to receivers
			// registered later.
			context.removeStickyBroadcast(intent);
		}
	}
	
}
