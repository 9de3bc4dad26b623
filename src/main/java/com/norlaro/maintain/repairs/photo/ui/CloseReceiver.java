/*
 * Finishes the picker activity when a broadcast with the COLOSE action arrives. PickPhotoActivity
 * registers it for that action, and the grid's send button sends it.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseReceiver extends BroadcastReceiver
{
	final PickPhotoActivity activity;
	CloseReceiver(PickPhotoActivity activity)
	{
		super();
		this.activity = activity;
	}
	public void onReceive(Context context,Intent intent)
	{
		if(PickPhotoActivity.COLOSE.equals(intent.getAction())){
			activity.finish();
		}
		
	}
}
