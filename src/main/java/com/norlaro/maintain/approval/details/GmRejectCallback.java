/*
 * Handles the reply to GmRejectClickListener's request. On success it broadcasts
 * "approval_status_change" from GmDetailsActivity before finishing it, and failures get the base
 * ApiListener handling.
 */
package com.norlaro.maintain.approval.details;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class GmRejectCallback extends ApiListener {
	GmRejectCallback(GmRejectClickListener gmRejectClickListener) {
		listener = gmRejectClickListener;
	}

	final GmRejectClickListener listener;

	@Override
	public void onFailure(HttpException exception, String error) {
		super.onFailure(exception, error);
	}

	@Override
	public void onSuccess(JSONObject json) {
		Intent mIntent = new Intent("approval_status_change");
		listener.activity.sendBroadcast(mIntent);
		listener.activity.finish();
	}

}
