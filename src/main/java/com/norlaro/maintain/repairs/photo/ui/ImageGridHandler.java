/*
 * Shows a long toast saying at most five images can be chosen when it receives message 0; any
 * other message code is ignored.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridHandler extends Handler
{
	final ImageGridActivity activity;
	ImageGridHandler(ImageGridActivity activity)
	{
		super();
		this.activity= activity;
	}
		public void handleMessage(Message msg)
		{
		switch (msg.what)
		{
		case 0:
			Toast.makeText(activity, "最多选择5张图片", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		}
}
