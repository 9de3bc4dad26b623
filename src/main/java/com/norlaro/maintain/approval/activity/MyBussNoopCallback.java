/*
 * Request callback for calls whose reply needs no handling: success does nothing, and failure gets
 * only the base ApiListener handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class MyBussNoopCallback extends ApiListener
{
	final MyBussDelActy activity;

	MyBussNoopCallback( MyBussDelActy activity )
	{
		this.activity = activity;
	}

	@Override
	public void onFailure( HttpException error, String strMsg )
	{
		super.onFailure( error, strMsg );
	}

	@Override
	public void onSuccess( JSONObject data )
	{

	}
}
