/*
 * Handles a grid tap by letting the activity toggle the item, then recolors the send button and
 * sets the send flag from the new count.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ershun.maintain.R;

 class ImageGridItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		activity.handleItemClick(parent, view, position, id);
		// A count of one or more shows the text_3 color and enables sending; a count of zero
		// returns the button to the initial text_9 color and disables sending.
		if(ImageGridActivity.mSelectTotal>=1){
			activity.ivIamgeRight.setTextColor(activity.getResources().getColor(R.color.text_3));
		}else{
			activity.ivIamgeRight.setTextColor(activity.getResources().getColor(R.color.text_9));
		}
		if(ImageGridActivity.mSelectTotal>0){
		    ImageGridActivity.isIvIamgeRight=true;
		}else{
			ImageGridActivity.isIvIamgeRight=false;
		}
	}

}
