/*
 * Closes the photo viewer when the cancel image is clicked; ShowPhotoActivity.onCreate wires it
 * up.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.view.View;

class ShowPhotoFinishListener
	implements android.view.View.OnClickListener
{

	final ShowPhotoActivity activity;
	ShowPhotoFinishListener(ShowPhotoActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public void onClick(View view)
	{
		activity.finish();
	}
}
