/*
 * Relays a tap on the album list to PickPhotoActivity, which opens the image grid for that album.
 * The tapped position is used directly as an index into the activity's mDataList.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.photo.image.ImageBucket;

class BucketClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final PickPhotoActivity activity; 
	 BucketClickListener(PickPhotoActivity activity)
	{
		super();
		this.activity = activity;
	}
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		activity.mDataList.get(position).getBucketName();
		activity.openImageGridActivity(position);
	}
}
