/*
 * Plays a chat voice message when its bubble is tapped and animates the icon while it plays. The
 * static isPlaying and currentPlayListener are shared by every instance, so a tap first stops
 * whatever voice is playing, and tapping the playing message again only stops it. playVoice routes
 * audio according to the speaker setting, records the message id on the SessionActivity, starts
 * playback and the animation, and acknowledges received messages.
 */
package com.norlaro.maintain.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.norlaro.maintain.chat.helper.AppContainer;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.ershun.maintain.R;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView voiceView;
	
	ImageView unreadView;
	
	Activity activity;
	
	private EMMessage.ChatType chatType;
	private AnimationDrawable animation = null;
	MediaPlayer player = null;

	/**
	 * activity must be a SessionActivity, because playVoice, stopPlayVoice and onClick cast it to
	 * read or set playMsgId.
	 */
	public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, BaseAdapter adapter,
			Activity activity, String username) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.unreadView = iv_read_status;
		this.adapter = adapter;
		this.voiceView = v;
		this.activity = activity;
		this.chatType = message.getChatType();
	}

	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;

	//播放动画
	private void startAnimation() {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceView.setImageResource(R.anim.voice_to_icon);
		}
		animation = (AnimationDrawable) voiceView.getDrawable();
		animation.start();
	}

	/**
	 * 停止动画
	 */
	public void stopPlayVoice() {
		// Clearing playMsgId and notifying the adapter lets the list redraw once this message is
		// no longer the playing one.
		animation.stop();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceView.setImageResource(R.drawable.chatto_voice_playing);
		}
		if (player != null) {
			player.stop();
			player.release();
		}
		isPlaying = false;
		((SessionActivity) activity).playMsgId = null;
		adapter.notifyDataSetChanged();

	}
	
	/**
	 * 播放语音
	 * @param filePath
	 */
	public void playVoice(String filePath) {
		// A missing file returns before any state changes, so isPlaying and playMsgId stay as they
		// were.
		if (!(new File(filePath).exists())) {
			return;
		}
		
		((SessionActivity) activity).playMsgId = message.getMsgId();
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		player = new MediaPlayer();
		// With the speaker setting on, audio goes through the loudspeaker on the ring stream;
		// otherwise speakerphone is turned off, and MODE_IN_CALL with the voice-call stream sends
		// it to the earpiece.
		if (AppContainer.getInstance().getSettings().isSpeakerOn()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			player.setAudioStreamType(AudioManager.STREAM_RING);

		} else {
			audioManager.setSpeakerphoneOn(false);//关闭扬声器
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		//播放音频
		try {
			player.setDataSource(filePath);
			player.prepare();
			// isPlaying and currentPlayListener are set only after prepare succeeds; exceptions
			// from setDataSource, prepare or start are caught below and end playVoice.
			player.setOnCompletionListener(new PlayCompletionListener(this));
			isPlaying = true;
			currentPlayListener = this;
			player.start();
			startAnimation();
			if (message.direct == EMMessage.Direct.RECEIVE) {
				try {
					// isAcked is set before the read ack is sent and reset to false if the call
					// throws; read acks go out only for one-to-one chats, not for group chats or
					// chat rooms.
					if (!message.isAcked) {
						message.isAcked = true;
						if (chatType != EMMessage.ChatType.GroupChat && chatType != EMMessage.ChatType.ChatRoom)
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					}

				} catch (Exception e) {
					message.isAcked = false;
				}
				// The unread mark is hidden and the message marked listened only if it is still
				// unlistened and the mark is currently visible.
				if (!message.isListened() && unreadView != null && unreadView.getVisibility() == View.VISIBLE) {
					unreadView.setVisibility(View.INVISIBLE);
					EMChatManager.getInstance().setMessageListened(message);
				}

			}

		} catch (Exception e) {
		}

	}
	BaseAdapter adapter;


	@Override
	public void onClick(View v) {
		 String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
		// Tapping the message that is playing only stops it; tapping another message stops the
		// current voice and then plays this one.
		if (isPlaying) {
			if (((SessionActivity) activity).playMsgId != null	&& ((SessionActivity) activity).playMsgId.equals(message.getMsgId())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		if (message.direct == EMMessage.Direct.SEND) {//语音消息正在发送状态
			playVoice(voiceBody.getLocalUrl());
		} else {//语音消息接收状态
			// Received messages play only when the download has succeeded and the file exists.
			// While the file is still downloading, the user gets the wait toast; after a failed
			// download the same toast is shown and FetchMessageTask fetches the message again.
			if (message.status == EMMessage.Status.SUCCESS) {
				//如果语音文件已经存在
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					playVoice(voiceBody.getLocalUrl());
				else
					EMLog.e("VoicePlayClickListener", "file not exist");

			} else if (message.status == EMMessage.Status.INPROGRESS) {//正在下载语音文件
				new String();
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
				new FetchMessageTask(this).execute(new Void[0]);
			}

		}
	}

}
