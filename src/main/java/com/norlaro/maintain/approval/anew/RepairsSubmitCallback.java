/*
 * Handles the repairs submit reply. Any success broadcasts updata_apporval_list so listening
 * screens can reload, shows a toast, and closes the activity; failure is left to ApiListener.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class RepairsSubmitCallback extends ApiListener {
    final RepairsActivity activity;

    RepairsSubmitCallback(RepairsActivity activity) {
        super();
        this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		
		Intent intent = new Intent("updata_apporval_list");
		// Sent before finish while the activity is still alive to deliver it.
		activity.sendBroadcast(intent);
		activity.showToast(R.string.new_repairs_ok);
		activity.finish();
	}


}
