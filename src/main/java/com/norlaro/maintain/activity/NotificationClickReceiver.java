/*
 * Starts AutoLoginActivity when a push notification is tapped, passing the notification's custom
 * content string as the "message" extra.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 推送通知点击：通知的自定义内容（消息JSON）交给AutoLoginActivity，由它登录并打开对应界面
 */
public class NotificationClickReceiver extends PushMessageReceiver {

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		Intent intent = new Intent(context, AutoLoginActivity.class);
		intent.putExtra("message", customContentString);
		// A receiver's context has no task of its own, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
