// Stand-in for the Baidu Push SDK's receiver base class (com.baidu.android.pushservice): push is an outside
// service. When the user taps one of its notifications, the service broadcasts ACTION_NOTIFICATION_CLICK to the
// app's receiver with the notification's title, text and custom content; onReceive hands them on.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
			onNotificationClicked(context, intent.getStringExtra("notification_title"),
					intent.getStringExtra("notification_content"), intent.getStringExtra("extra_extra_custom_content"));
		}
	}

	public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
