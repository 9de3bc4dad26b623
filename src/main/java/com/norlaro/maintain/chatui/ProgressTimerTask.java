/*
 * Runs on the Timer's thread and only posts a ProgressUpdateRunnable to the activity's UI thread,
 * where the row views must be changed; the upload callback schedules it every 500 ms.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.FileInfo;
import com.easemob.chat.EMMessage;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask{
	final FileUploadCallback callback;
	private final EMMessage message;
	private final FileInfo info;
	ProgressTimerTask(FileUploadCallback callback, EMMessage message, FileInfo info){
		this.callback = callback;
		this.message = message;
		this.info = info;
	}
	
	@Override
	public void run() {
		callback.activity.runOnUiThread(new ProgressUpdateRunnable(this,message,info));
	}
}
