/*
 * Reloads the declare list from page 1 when the updata_apporval_list broadcast arrives;
 * ExpenWithdrawCallback sends that broadcast after a withdraw.
 */
package com.norlaro.maintain.approval.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeclareRefreshReceiver extends BroadcastReceiver {
	final MyDeclareActivity activity;
	
	DeclareRefreshReceiver(MyDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other actions are ignored. The list is cleared before reloading because loading appends
		// rows.
		if ("updata_apporval_list".equals(action)) {
			activity.page = 1;
			activity.list.clear();
			activity.mAdapter.notifyDataSetChanged();
			activity.loadMore(activity.page++, activity.size, activity.status, activity.type);
		}
	}
}
