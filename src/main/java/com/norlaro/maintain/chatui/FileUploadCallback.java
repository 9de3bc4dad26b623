package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

import java.util.Timer;

/**
 * Reports upload state on the row at group 0, child 0, through runOnUiThread, as the chat SDK calls
 * back on its own threads. On success it sets downStatus 3 and stores extField on the conversation;
 * on failure it sets downStatus 4.
 */
class FileUploadCallback implements EMCallBack {
	private final Timer timer;
	private final EMMessage message;
	private final FileInfo info;
	private final String extField;
	final GroupFileActy activity;
	
	FileUploadCallback(GroupFileActy activity, FileInfo info, String extField, Timer timer, EMMessage message){
		this.activity = activity;
		this.info = info;
		this.extField = extField;
		this.timer = timer;
		this.message = message;
	}
	
	@Override
	public void onError(int code, String error) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GroupFileViewHolder holder = activity.updateView(activity.listView,0,0);
				info.downStatus = 4;
				if (holder != null) {
					holder.progressBar.setProgress(0);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("上传失败");
				}
			}
		});
	}

	@Override
	public void onProgress(int progress, String status) {
		// Progress is read from the message every 500 ms by ProgressTimerTask, not taken from the
		// progress argument.
		timer.scheduleAtFixedRate(new ProgressTimerTask(this,message,info), 0, 500);
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GroupFileViewHolder holder = activity.updateView(activity.listView,0, 0);

				info.downStatus = 3;
				if (holder != null) {
					holder.progressBar.setProgress(0);
					holder.statusText.setText("");
				}
				activity.conversation.setExtField(extField);
			}
		});
	}
}
