/*
 * Handles the send button: it turns the ticked images into MessageItems and closes both picker
 * screens. The list is passed both as the activity result and as a broadcast.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norlaro.maintain.repairs.photo.bean.MessageItem;
import com.norlaro.maintain.repairs.photo.image.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ImageGridSendClickListener
	implements android.view.View.OnClickListener
{
	final ImageGridActivity activity;
		 ImageGridSendClickListener(ImageGridActivity activity)
		{
			super();
			this.activity = activity;
		} 
	public void onClick(View view)
	{
		 if(activity.isIvIamgeRight){
					// The map is a TreeMap, so items come out in ascending grid position; entries
					// with a null item or an empty path are skipped.
					Iterator iterator = activity.mSelectedMap.keySet().iterator();
					List messageData = new ArrayList();
					for (; iterator.hasNext();)
					{
						int resources = ((Integer)iterator.next()).intValue();
						ImageItem item = activity.mSelectedMap.get(resources); 
						if (item != null && !TextUtils.isEmpty(item.getImagePath()))
						{
							
							MessageItem messageItem = new MessageItem(item.getImagePath());
							messageData.add(messageItem);
						}
					}
				// Broadcasting the COLOSE action finishes PickPhotoActivity through its
				// CloseReceiver, and this activity then finishes too.
				Intent intent = new Intent(activity.COLOSE);
					activity.sendBroadcast(intent);
					Intent intent1 = new Intent(activity.SEND_DATA);
					intent1.putExtra("finish", true);
					// ArrayList is Serializable, so the cast holds and the Serializable putExtra
					// overload is used.
					Serializable serializable = (Serializable)messageData;
					intent1.putExtra("item", serializable);
					// The same intent is also broadcast under SEND_DATA.
					activity.setResult(Activity.RESULT_OK, intent1);
					activity.sendBroadcast(intent1);
					activity.finish();
		 }
	}

}
