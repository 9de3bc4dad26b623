/*
 * Records short MP4 clips from the camera while previewing them on a SurfaceView. The camera opens
 * when the surface is created, or on resume if the surface is still valid, and startRecording
 * hands the unlocked camera to a MediaRecorder; stopRecording takes it back, locks it and stops
 * preview. The stop button and the 30-second limit (onInfo) both go through stopRecording and then
 * ask whether to send; a recorder error goes through stopRecording and then shows a failure
 * dialog. The wake lock keeps the screen bright and is released on pause and destroy; the camera
 * is released on pause and reopened on resume.
 */
package com.norlaro.maintain.chatui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.chatui.util.CameraSizeComparator;
import com.easemob.util.EMLog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 录制视频：相机预览，点录制开始、点停止结束（最长 30 秒），录完问是否发送。
 * 发送时先让媒体库扫描文件，扫描完成后把 content uri（extra uri）交回选择视频的界面。
 */
@ContentView(R.layout.activity_recorder_video)
public class RecorderVideoActivity extends BaseActivity implements SurfaceHolder.Callback,
		MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

	private static final String TAG = "RecorderVideoActivity";
	/** 最长录制时间，毫秒 */
	private static final int MAX_DURATION = 30 * 1000;

	/**
	 * Path of the last recorded file; empty until the first recording starts, and replaced by each
	 * new recording.
	 */
	String localPath = "";
	MediaScannerConnection mediaScannerConnection;
	ProgressDialog progressDialog;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ImageView btnStart;
	private ImageView btnStop;
	private ImageView btnSwitch;
	private Chronometer chronometer;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private PowerManager.WakeLock wakeLock;
	/**
	 * 0 selects the back camera and 1 the front; switchCamera toggles it, and startRecording uses
	 * it to pick the orientation hint.
	 */
	private int frontCamera = 0;
	/**
	 * Video size passed to MediaRecorder; starts at 480x480 and is replaced by
	 * handleSurfaceChanged each time the camera opens.
	 */
	private int previewWidth = 480;
	private int previewHeight = 480;
	/**
	 * True only between a successful start() and stopRecording, so stop() is only called on a
	 * recorder that actually started.
	 */
	private boolean recording = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate, since a window feature cannot be requested once content
		// has been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
		// Acquired at creation so the screen stays on and bright while the user frames and
		// records; onPause and onDestroy release it, and onResume acquires it again.
		wakeLock.acquire();

		surfaceView = (SurfaceView) findViewById(R.id.mVideoView);
		btnStart = (ImageView) findViewById(R.id.recorder_start);
		btnStop = (ImageView) findViewById(R.id.recorder_stop);
		btnSwitch = (ImageView) findViewById(R.id.switch_btn);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		btnStart.setOnClickListener(this);
		btnStop.setOnClickListener(this);
		btnSwitch.setOnClickListener(this);
		surfaceHolder = surfaceView.getHolder();
		// With the callback registered, surfaceCreated opens the camera and starts preview once
		// the surface exists; preview cannot start before that.
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_start:
			// If recording could not start, the buttons and chronometer stay as they were;
			// startRecording has already shown the failure dialog.
			if (!startRecording()) {
				return;
			}
			btnSwitch.setVisibility(View.INVISIBLE);
			btnStart.setVisibility(View.INVISIBLE);
			btnStop.setVisibility(View.VISIBLE);
			// The chronometer counts from the moment recording starts, so its display follows the
			// clip length up to the 30-second limit.
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.start();
			break;
		case R.id.recorder_stop:
			stopRecording();
			btnSwitch.setVisibility(View.VISIBLE);
			chronometer.stop();
			btnStart.setVisibility(View.VISIBLE);
			btnStop.setVisibility(View.INVISIBLE);
			// Not cancelable, so the user must either confirm sending or let
			// DeleteFileCancelListener handle the file.
			new AlertDialog.Builder(this).setMessage(R.string.Whether_to_send)
					.setPositiveButton(R.string.confirm, new SendVideoConfirmListener(this))
					.setNegativeButton(R.string.cancle, new DeleteFileCancelListener(this))
					.setCancelable(false).show();
			break;
		case R.id.switch_btn:
			switchCamera();
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 打开相机并开始预览；打不开时提示后关闭
	 */
	private boolean initCamera() {
		try {
			if (frontCamera == 0) {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			} else {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			}
			Camera.Parameters params = camera.getParameters();
			// Keeps this process as the camera's owner until startRecording unlocks it for the
			// MediaRecorder.
			camera.lock();
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Rotates the landscape camera image by 90 degrees for a portrait screen;
			// startRecording gives the recorder a matching orientation hint.
			camera.setDisplayOrientation(90);
			handleSurfaceChanged(params);
			return true;
		} catch (RuntimeException ex) {
			EMLog.e(TAG, "init Camera fail " + ex.getMessage());
			// A RuntimeException from Camera.open or getParameters (camera busy, absent or
			// refused) ends here, and the dialog's listener closes the screen.
			showFailDialog(R.string.Open_the_equipment_failure, new FinishOnClickListener(this));
			return false;
		}
	}

	/**
	 * 选一个不超过 480 高的预览尺寸（没有时取最小的）
	 */
	private void handleSurfaceChanged(Camera.Parameters params) {
		// Sizes are sorted with CameraSizeComparator, and the loop keeps the last one in that
		// order whose height is at most 480: with heights sorted as 240, 480, 720 the 480 size
		// wins. When every height exceeds 480, the first sorted size remains.
		List<Camera.Size> sizes = params.getSupportedPreviewSizes();
		if (sizes == null || sizes.isEmpty()) {
			return;
		}
		Collections.sort(sizes, new CameraSizeComparator());
		Camera.Size chosen = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (size.height <= 480) {
				chosen = size;
			}
		}
		previewWidth = chosen.width;
		previewHeight = chosen.height;
	}

	private void switchCamera() {
		// There is nothing to switch when the camera is not open or the device has only one
		// camera.
		if (camera == null || Camera.getNumberOfCameras() < 2) {
			return;
		}
		frontCamera = frontCamera == 0 ? 1 : 0;
		// The current camera must be released before another can be opened; initCamera then reads
		// the toggled frontCamera.
		releaseCamera();
		if (initCamera()) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			EMLog.e(TAG, "start preview fail " + e.getMessage());
			showFailDialog(R.string.Open_the_equipment_failure, new FinishOnClickListener(this));
		}
	}

	/**
	 * 开始录制到 app 的视频目录下，文件名为当前毫秒数
	 */
	private boolean startRecording() {
		// Opens the camera first if it was released, for example after a failed switch; a failure
		// here has already shown its dialog.
		if (camera == null && !initCamera()) {
			return false;
		}
		try {
			// MediaRecorder needs the camera unlocked from this process before setCamera; preview
			// stops here and the recorder drives it through setPreviewDisplay.
			camera.stopPreview();
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			// Sources must be set before the output format, and encoders, size, bit rate and
			// duration after it; MediaRecorder throws IllegalStateException if this order changes.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// The orientation hint is 270 for the front camera and 90 for the back one, so the
			// saved clip plays upright for the camera in use.
			mediaRecorder.setOrientationHint(frontCamera == 1 ? 270 : 90);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setVideoSize(previewWidth, previewHeight);
			// 384 * 1024 = 393216 bits per second.
			mediaRecorder.setVideoEncodingBitRate(384 * 1024);
			// When this limit is reached the recorder stops itself and reports
			// MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo.
			mediaRecorder.setMaxDuration(MAX_DURATION);
			// Falls back to internal storage when external storage is unavailable; mkdirs makes
			// sure the directory exists before the recorder opens the file.
			File dir = getExternalFilesDir("video");
			if (dir == null) {
				dir = new File(getFilesDir(), "video");
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			localPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
			mediaRecorder.setOutputFile(localPath);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.setOnErrorListener(this);
			mediaRecorder.setOnInfoListener(this);
			mediaRecorder.prepare();
			mediaRecorder.start();
			recording = true;
			return true;
		} catch (Exception e) {
			EMLog.e(TAG, "start recording fail " + e.getMessage());
			// The partly set-up recorder is released so the next attempt builds a new instance.
			releaseRecorder();
			showFailDialog(R.string.Recording_failed, new ExitOnClickListener(this));
			return false;
		}
	}

	private void stopRecording() {
		if (mediaRecorder != null && recording) {
			// The listeners are removed before stop so that no late error or info callback
			// re-enters stopRecording.
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setOnInfoListener(null);
			try {
				// stop() throws RuntimeException when no valid data was recorded, for example when
				// stopping right after starting; it is caught so that release and the camera
				// relock still run.
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				EMLog.e(TAG, "stop recording fail " + e.getMessage());
			}
		}
		recording = false;
		releaseRecorder();
		if (camera != null) {
			// Takes camera ownership back from the recorder before preview is stopped.
			camera.lock();
			camera.stopPreview();
		}
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void showFailDialog(int messageId, android.content.DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage(messageId)
				.setPositiveButton(R.string.confirm, listener).setCancelable(false).show();
	}

	/**
	 * 发送录好的视频：先交给媒体库扫描，扫描完成（VideoScanListener）后返回
	 */
	public void sendVideo(View view) {
		// Returns without sending when nothing was recorded or the file no longer exists.
		if (localPath == null || localPath.length() == 0 || !new File(localPath).exists()) {
			EMLog.e(TAG, "recorder fail please try again!");
			return;
		}
		// The scanner connection and the progress dialog are created once and reused for later
		// sends.
		if (mediaScannerConnection == null) {
			mediaScannerConnection = new MediaScannerConnection(this, new VideoScanListener(this));
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.processing));
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
		// connect returns at once; scanning and returning the result continue in
		// VideoScanListener.
		mediaScannerConnection.connect();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// 到达最长录制时间：停止录制，问是否发送
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecording();
			btnSwitch.setVisibility(View.VISIBLE);
			chronometer.stop();
			btnStart.setVisibility(View.VISIBLE);
			btnStop.setVisibility(View.INVISIBLE);
			if (localPath == null) {
				return;
			}
			new AlertDialog.Builder(this).setMessage(R.string.Whether_to_send)
					.setPositiveButton(R.string.confirm, new SendVideoOnClickListener(this))
					.setNegativeButton(R.string.cancle, new DeleteFileCancelListener(this))
					.setCancelable(false).show();
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// The recorder is stopped and released before the failure dialog, whose listener leaves
		// the screen.
		EMLog.e(TAG, "recording onError:");
		stopRecording();
		showFailDialog(R.string.Recording_failed, new ExitOnClickListener(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored so that later preview and recording use the current surface.
		surfaceHolder = holder;
		// The camera may already be open when the surface is recreated; only a failed open skips
		// preview.
		if (camera == null && !initCamera()) {
			return;
		}
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		EMLog.d(TAG, "surfaceDestroyed");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recording cannot go on in the background, so it is stopped and the buttons are reset;
		// the file stays on disk, but no send question is asked.
		if (recording) {
			stopRecording();
			chronometer.stop();
			btnStart.setVisibility(View.VISIBLE);
			btnStop.setVisibility(View.INVISIBLE);
		}
		// The camera is released on every pause so other apps can use it; onResume or
		// surfaceCreated opens it again.
		releaseCamera();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		// Reopens the camera only while the surface still exists; otherwise surfaceCreated opens
		// it when the surface comes back.
		if (camera == null && surfaceHolder != null && surfaceHolder.getSurface().isValid() && initCamera()) {
			startPreview();
		}
	}

	@Override
	protected void onDestroy() {
		// Both release methods check for null and clear their fields, so calling them again after
		// onPause does no harm.
		releaseRecorder();
		releaseCamera();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back always asks first; the negative button only closes the dialog.
		new AlertDialog.Builder(this).setMessage(R.string.Whether_to_exit_recording)
				.setPositiveButton(R.string.confirm, new ExitOnClickListener(this))
				.setNegativeButton(R.string.cancle, null).setCancelable(false).show();
	}
}
