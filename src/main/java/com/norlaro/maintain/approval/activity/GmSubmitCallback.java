/*
 * Handles the submit response. A failure gets only the base ApiListener handling. Success opens
 * MyDeclareActivity, shows a confirmation toast and finishes this screen.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class GmSubmitCallback extends ApiListener
{
	final GmActivity activity;

	GmSubmitCallback( GmActivity activity )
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
		Intent intent = new Intent( activity, MyDeclareActivity.class );
		// CLEAR_TOP reuses an existing MyDeclareActivity in the task and closes the activities
		// above it.
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		activity.startActivity( intent );
		activity.showToast( R.string.new_gm_ok );
		activity.finish();
	}
}
