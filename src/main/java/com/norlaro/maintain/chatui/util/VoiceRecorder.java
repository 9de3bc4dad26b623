/*
 * Records microphone audio into an AMR file in the app's voice folder. startRecording releases any
 * earlier recorder, configures and starts a new one and launches an AmplitudePoller given this
 * instance; stopRecording or discardRecording then stop and release it. stopRecording measures the
 * length from the wall-clock time taken after start. isRecording, handler and mediaRecorder are
 * package-visible rather than private.
 */
package com.norlaro.maintain.chatui.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.format.DateFormat;

import com.easemob.util.EMLog;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 语音消息录音：MediaRecorder 录成 AMR 文件，录音期间 AmplitudePoller 每 100ms 把音量级别（0..13）
 * 作为 what 发给 handler。stopRecording 返回录音秒数；录不到声音（没有麦克风权限）时返回 -1011。
 */
public class VoiceRecorder {

	/** 录音文件无效（没有录到数据，多半是没有录音权限） */
	public static final int INVALID_FILE = -1011;

	MediaRecorder mediaRecorder;
	boolean isRecording = false;
	final Handler handler;

	private long startTime;
	private String voiceFilePath = null;
	private String voiceFileName = null;
	private File file;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 开始录音，返回录音文件的路径
	 *
	 * @param appKey 未用
	 * @param toChatUsername 聊天对象，用于文件命名
	 */
	public String startRecording(String appKey, String toChatUsername, Context context) {
		file = null;
		try {
			// A recorder left from an earlier start is released first, so only one holds the
			// microphone.
			if (mediaRecorder != null) {
				mediaRecorder.release();
				mediaRecorder = null;
			}
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// MediaRecorder needs this order: audio source, then output format, then encoder
			// settings, then output file and prepare.
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setAudioChannels(1);
			mediaRecorder.setAudioSamplingRate(8000);
			mediaRecorder.setAudioEncodingBitRate(64);
			voiceFileName = getVoiceFileName(toChatUsername);
			// External app storage can be unavailable (null), so the internal files directory is
			// used instead.
			File dir = context.getExternalFilesDir("voice");
			if (dir == null) {
				dir = new File(context.getFilesDir(), "voice");
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = new File(dir, voiceFileName);
			voiceFilePath = file.getAbsolutePath();
			mediaRecorder.setOutputFile(voiceFilePath);
			mediaRecorder.prepare();
			isRecording = true;
			mediaRecorder.start();
		} catch (IOException e) {
			EMLog.e("voice", "prepare() failed");
			// On failure the recorder is released and null returned, so the caller knows no file
			// is being written.
			mediaRecorder.release();
			mediaRecorder = null;
			isRecording = false;
			return null;
		}
		new Thread(new AmplitudePoller(this)).start();
		startTime = new Date().getTime();
		EMLog.d("voice", "start voice recording to file:" + voiceFilePath);
		return file == null ? null : file.getAbsolutePath();
	}

	/** 放弃本次录音：停止并删除文件 */
	public void discardRecording() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
				if (file != null && file.exists() && !file.isDirectory()) {
					file.delete();
				}
			} catch (IllegalStateException e) {
			} catch (RuntimeException e) {
			}
			isRecording = false;
		}
	}

	/** 结束录音，返回录音时长（秒）；文件无效时返回 INVALID_FILE */
	public int stopRecording() {
		if (mediaRecorder != null) {
			// Cleared before stop, so it reads false even if stop throws below.
			isRecording = false;
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				mediaRecorder.release();
				mediaRecorder = null;
				if (file != null && file.isFile()) {
					file.delete();
				}
				return INVALID_FILE;
			}
			mediaRecorder.release();
			mediaRecorder = null;
			if (file == null || !file.exists() || !file.isFile()) {
				return INVALID_FILE;
			}
			// An empty file means nothing was captured, which is reported as INVALID_FILE.
			if (file.length() == 0) {
				file.delete();
				return INVALID_FILE;
			}
			// The cast applies to the millisecond difference, then integer division truncates:
			// 2900 ms gives 2 seconds.
			int seconds = (int) (new Date().getTime() - startTime) / 1000;
			EMLog.d("voice", "voice recording finished. seconds:" + seconds + " file length:" + file.length());
			return seconds;
		}
		// Returned when no recording is in progress, which keeps it apart from INVALID_FILE.
		return 0;
	}

	@Override
	protected void finalize() throws Throwable {
		// Releases the native recorder if the object is collected while it still holds one.
		super.finalize();
		if (mediaRecorder != null) {
			mediaRecorder.release();
		}
	}

	/** 录音文件名：聊天对象 + 时间 + .amr */
	public String getVoiceFileName(String uid) {
		// Names change once per second, so two recordings to the same user within one second get
		// the same file name.
		return uid + DateFormat.format("yyyyMMddkkmmss", new Date()) + ".amr";
	}

	public boolean isRecording() {
		return isRecording;
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}
}
