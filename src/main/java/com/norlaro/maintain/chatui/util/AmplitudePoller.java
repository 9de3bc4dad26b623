/*
 * Polls the recorder's peak amplitude every 100 ms while it is recording and posts the scaled
 * value as a level message to the recorder's handler.
 */
package com.norlaro.maintain.chatui.util;

import android.os.Message;
import android.os.SystemClock;

import com.easemob.util.EMLog;

/**
 * 音量监控类
 */
class AmplitudePoller implements Runnable
{
	final VoiceRecorder recorder;

	AmplitudePoller(VoiceRecorder recorder)
	{
		this.recorder = recorder;
	}

	@Override
	public void run()
	{
		try
		{
			int max = 13;
			while (recorder.isRecording)
			{
				Message msg = new Message();
				// Scales the 0..32767 peak to a level from 0 to 13 with integer math, so a peak of
				// 16384 gives 212992 / 32767 = 6.
				msg.what = max * recorder.mediaRecorder.getMaxAmplitude() / 32767;
				recorder.handler.sendMessage(msg);
				SystemClock.sleep(100);
			}
		} catch (Exception e)
		{
			// Any exception ends the polling loop and is only logged.
			EMLog.e("voice", e.toString());
		}
	}

}
