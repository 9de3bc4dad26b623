/*
 * On a successful withdraw, it reloads the detail screen's data, then broadcasts
 * updata_apporval_list so other screens listening for it can refresh. Failures get only the base
 * handling.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class MyBussWithdrawCallback extends ApiListener {
	final MyBussWithdrawClickListener owner;

	MyBussWithdrawCallback(MyBussWithdrawClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure( HttpException error, String strMsg )
	{
		super.onFailure( error, strMsg );
	}

	@Override
	public void onSuccess( JSONObject data )
	{

		owner.activity. initData();

	    Intent intent = new Intent("updata_apporval_list");
		owner.activity.sendBroadcast(intent);
	}
}
