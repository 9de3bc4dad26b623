/*
 * Downloads the file of a chat file message through EMChatManager and hands progress and the
 * outcome to FileDownloadCallback2, which is given this activity. The target is the message's
 * local path when it has one, otherwise a file of the same name in the app's file directory.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.NormalFileMessageBody;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件消息（extra msgbody）里的文件，显示进度；下载完成后打开文件，失败时提示并关闭
 */
@ContentView(R.layout.activity_show_normal_file)
public class ShowNormalFileActivity extends BaseActivity {

	ProgressBar progressBar;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		TextView nameView = (TextView) findViewById(R.id.tv_file_name);

		final NormalFileMessageBody messageBody = getIntent().getParcelableExtra("msgbody");
		// Without a message body there is nothing to download, so the screen closes at once.
		if (messageBody == null) {
			finish();
			return;
		}
		nameView.setText(messageBody.getFileName());
		if (messageBody.getLocalUrl() != null) {
			file = new File(messageBody.getLocalUrl());
		} else {
			File dir = getExternalFilesDir("file");
			if (dir == null) {
				dir = new File(getFilesDir(), "file");
			}
			// getName keeps only the last path part of the file name, so "docs/a.pdf" is saved as
			// "a.pdf" in that directory.
			file = new File(dir, new File(messageBody.getFileName()).getName());
		}
		File dir = file.getParentFile();
		// The parent directory is created on both paths, since a local path taken from the message
		// may point to a folder that no longer exists.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(messageBody.getSecret())) {
			headers.put("share-secret", messageBody.getSecret());
		}
		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(), file.getAbsolutePath(), headers,
				new FileDownloadCallback2(this));
	}
}
