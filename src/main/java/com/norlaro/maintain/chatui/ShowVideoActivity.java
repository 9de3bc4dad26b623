/*
 * Plays a chat video with a VideoView and MediaController. onCreate plays localpath directly when
 * that file exists. Otherwise it shows the loading layout and downloads remotepath into localpath,
 * or into a path built from the URL, through EMChatManager with a VideoDownloadCallback given this
 * activity. With neither source it shows a toast and closes.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.norlaro.maintain.activity.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频消息。extra：localpath（本地文件），文件不在时用 remotepath、secret 先下载，
 * 下载期间显示进度条，下载完成后播放。
 */
@ContentView(R.layout.activity_show_video)
public class ShowVideoActivity extends BaseActivity {

	RelativeLayout loadingLayout;
	ProgressBar progressBar;
	String localFilePath;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		videoView = (VideoView) findViewById(R.id.video_view);
		localFilePath = getIntent().getStringExtra("localpath");
		String remotepath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (localFilePath != null && new File(localFilePath).exists()) {
			showLocalVideo(localFilePath);
		} else if (!TextUtils.isEmpty(remotepath)) {
			// A localpath that was given but whose file is missing is kept as the download target;
			// a path is built only when none was passed.
			if (localFilePath == null) {
				localFilePath = getLocalFilePath(remotepath);
			}
			downloadVideo(remotepath, secret);
		} else {
			showToast(R.string.video_not_found);
			finish();
		}
	}

	/**
	 * 下载视频到 localFilePath，进度和完成由 VideoDownloadCallback 处理
	 */
	private void downloadVideo(String remoteUrl, String secret) {
		loadingLayout.setVisibility(View.VISIBLE);
		// The target's parent directory is created here, since getLocalFilePath does not create
		// it.
		File dir = new File(localFilePath).getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(secret)) {
			headers.put("share-secret", secret);
		}
		EMChatManager.getInstance().downloadFile(remoteUrl, localFilePath, headers, new VideoDownloadCallback(this));
	}

	private String getLocalFilePath(String remoteUrl) {
		File dir = getExternalFilesDir("video");
		if (dir == null) {
			dir = new File(getFilesDir(), "video");
		}
		// The file name is the last URL segment without its query, with ".mp4" added when it has
		// no dot: ".../v/clip?sig=1" gives "clip.mp4", while ".../v/a.mov" stays "a.mov".
		String name = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		if (name.contains("?")) {
			name = name.substring(0, name.indexOf("?"));
		}
		if (!name.contains(".")) {
			name = name + ".mp4";
		}
		return new File(dir, name).getAbsolutePath();
	}

	/**
	 * 播放本地视频文件
	 */
	void showLocalVideo(String localPath) {
		// Hides the loading layout, so this can also be called after a download finishes.
		loadingLayout.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(localPath);
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback pauses when the screen leaves the foreground and is not resumed automatically.
		if (videoView.isPlaying()) {
			videoView.pause();
		}
	}
}
