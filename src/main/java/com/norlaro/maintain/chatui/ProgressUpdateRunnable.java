/*
 * On the UI thread, copies the message's upload percentage into info.current, which the adapter
 * reads when it rebinds, and onto the row at group 0, child 0. Only values strictly between 0 and
 * 100 apply: 45 shows 45 in the uploading text. A value of 0 or 100, or a missing holder, changes
 * nothing.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.FileInfo;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;

class ProgressUpdateRunnable implements Runnable{
	final ProgressTimerTask task;
	private final EMMessage message;
	private final FileInfo info;
	ProgressUpdateRunnable(ProgressTimerTask task, EMMessage message, FileInfo info){
		this.task = task;
		this.message = message;
		this.info = info;
	}
	@Override
	public void run() {
		GroupFileViewHolder holder = task.callback.activity.updateView(task.callback.activity.listView,0, 0);

		if (holder!=null&&message.progress > 0 && message.progress < 100) {
			info.current = message.progress;
			holder.progressBar.setProgress(message.progress);
			holder.statusText.setText(String.format(
					task.callback.activity.getResources().getString(R.string.uploading), message.progress));
		}
	}
};
