/*
 * Shows one full-size image in a zoomable PhotoView. onCreate picks the source: an existing local
 * file from the uri extra, else an already downloaded copy of remotepath, else a download through
 * EMChatManager. Local files are decoded by PhotoLoadTask scaled to the screen size, and when
 * there is no source a default image is shown. Tap listeners close the screen; the long-click
 * listener is attached only for group pictures.
 */
package com.norlaro.maintain.chatui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.chatmedia.PhotoLoadTask;
import com.norlaro.maintain.photoview.PhotoView;
import com.easemob.chat.EMChatManager;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看大图。extra：uri（本地图片）或 secret + remotepath（服务器上的图片，先下载到本地再显示）；
 * isGroupPic 为 true（从聊天图片列表进入）时长按可保存到相册或转发 forward_msg_id 这条消息。
 * 点击图片关闭。
 */
@ContentView(R.layout.activity_show_big_image)
public class ShowBigImageActivity extends BaseActivity {

	PhotoView image;
	ProgressDialog pd;
	Bitmap bitmap;
	/**
	 * Set when the remote image was found already downloaded; onBackPressed then reports
	 * RESULT_OK.
	 */
	boolean isDownloaded;
	/**
	 * File that is shown, or that the download writes to.
	 */
	String localFilePath;
	/** 长按转发的消息 id */
	String msgId;
	private ProgressBar loadLocalPb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		image = (PhotoView) findViewById(R.id.image);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotepath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		msgId = getIntent().getStringExtra("forward_msg_id");

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The uri's path is checked as a file on disk; if it does not exist, remotepath is tried
		// instead.
		if (uri != null && new File(uri.getPath()).exists()) {
			localFilePath = uri.getPath();
			new PhotoLoadTask(this, localFilePath, image, loadLocalPb, metrics.widthPixels, metrics.heightPixels)
					.execute();
		} else if (remotepath != null) {
			localFilePath = getLocalFilePath(remotepath);
			// An earlier download with the same remote name is reused rather than fetched again.
			if (new File(localFilePath).exists()) {
				new PhotoLoadTask(this, localFilePath, image, loadLocalPb, metrics.widthPixels, metrics.heightPixels)
						.execute();
				isDownloaded = true;
			} else {
				downloadImage(remotepath, secret);
			}
		} else {
			image.setImageResource(R.drawable.default_image);
		}

		if (getIntent().getBooleanExtra("isGroupPic", false)) {
			image.setOnLongClickListener(new ImageLongClickListener(this, uri));
		}
		image.setOnPhotoTapListener(new PhotoTapFinishListener(this));
		image.setOnViewTapListener(new PhotoViewTapFinishListener(this));
	}

	/**
	 * 服务器图片下载到本地的路径：图片目录下，用远程地址的最后一段作文件名
	 */
	private String getLocalFilePath(String remoteUrl) {
		File dir = getExternalFilesDir("image");
		if (dir == null) {
			dir = new File(getFilesDir(), "image");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Takes the text after the last slash and drops any query: ".../files/abc.jpg?t=1" gives
		// "abc.jpg".
		String name = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		if (name.contains("?")) {
			name = name.substring(0, name.indexOf("?"));
		}
		return new File(dir, name).getAbsolutePath();
	}

	/**
	 * 下载大图，期间显示进度框；下载完成由 ImageDownloadCallback 解码显示
	 */
	private void downloadImage(final String remoteFilePath, final String secret) {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(getString(R.string.download_the_pictures));
		pd.show();
		Map<String, String> headers = new HashMap<String, String>();
		// The share-secret header is sent only when a secret was passed.
		if (!TextUtils.isEmpty(secret)) {
			headers.put("share-secret", secret);
		}
		EMChatManager.getInstance().downloadFile(remoteFilePath, localFilePath, headers,
				new ImageDownloadCallback(this));
	}

	@Override
	public void onBackPressed() {
		// Back returns RESULT_OK only when isDownloaded is true; otherwise the caller gets the
		// default result.
		if (isDownloaded) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
