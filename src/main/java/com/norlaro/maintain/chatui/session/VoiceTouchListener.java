/*
 * Press-and-hold handler for recording voice messages. A press starts recording after checking
 * storage, stopping any voice that is playing and taking the wake lock. Moving above the button's
 * top edge switches the hint to release-to-cancel. Releasing either discards the clip or stops it
 * and sends it with its length. The up, cancel and failure paths drop the pressed state, hide the
 * recording overlay and release the wake lock if held.
 */
package com.norlaro.maintain.chatui.session;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.voice.VoicePlayClickListener;
import com.ershun.maintain.R;

class VoiceTouchListener implements View.OnTouchListener {

    final SessionActivity activity;

    VoiceTouchListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.audioRecord.setVisibility(View.GONE);
                activity.stop.setVisibility(View.VISIBLE);
                // Without mounted external storage nothing is recorded; a toast is shown and
                // returning false declines the rest of the gesture.
                if (CommonUtils.isExternalStorageMounted()) {
                    try {
                        v.setPressed(true);
                        // The wake lock is held for the whole recording and released on up, cancel
                        // or failure.
                        activity.wakeLock.acquire();
                        // Any voice playing through the shared play listener is stopped before
                        // recording starts.
                        if (VoicePlayClickListener.isPlaying) {
                            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        }
                        activity.recordingContainer.setVisibility(View.VISIBLE);
                        activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                        activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        activity.voiceRecorder.startRecording(null, activity.toChatUserName, activity.getApplicationContext());
                        // Returning true claims the gesture, so move and up events are delivered
                        // here.
                        return true;
                    } catch (Exception e) {
                        // Undoes everything the press set up (pressed state, wake lock, partial
                        // recording and overlay) and then reports the failure.
                        e.printStackTrace();
                        v.setPressed(false);
                        if (activity.wakeLock.isHeld()) {
                            activity.wakeLock.release();
                        }
                        if (activity.voiceRecorder != null) {
                            activity.voiceRecorder.discardRecording();
                        }
                        activity.recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(activity, "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    Toast.makeText(activity, "\u53d1\u9001\u8bed\u97f3\u9700\u8981\u88c5\u8f7dSD\u5361", Toast.LENGTH_SHORT).show();
                    return false;
                }
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                activity.audioRecord.setVisibility(View.VISIBLE);
                activity.stop.setVisibility(View.GONE);
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld()) {
                    activity.wakeLock.release();
                }
                // Y is relative to the button, so a negative value means the finger is above its
                // top edge; a release there throws the clip away.
                if (event.getY() < 0.0f) {
                    activity.voiceRecorder.discardRecording();
                } else {
                    String send_permission = activity.getResources().getString(R.string.Recording_without_permission);
                    String rcd_too_short = activity.getResources().getString(R.string.The_recording_time_is_too_short);
                    String send_failure = activity.getResources().getString(R.string.send_failure_please);
                    try {
                        // The result of stopRecording picks the outcome: a positive length is
                        // sent, so 4 becomes the string "4"; -1011 shows the permission message;
                        // zero or any other value shows the too-short message.
                        int length = activity.voiceRecorder.stopRecording();
                        if (length > 0) {
                            activity.sendVoice(activity.voiceRecorder.getVoiceFilePath(), activity.voiceRecorder.getVoiceFileName(activity.toChatUserName), Integer.toString(length), false);
                        } else if (length == -1011) {
                            Toast.makeText(activity.getApplicationContext(), send_permission, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity.getApplicationContext(), rcd_too_short, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(activity, send_failure, Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                activity.audioRecord.setVisibility(View.GONE);
                activity.stop.setVisibility(View.VISIBLE);
                // Same edge test as on release, so the hint shows what lifting the finger at that
                // point would do.
                if (event.getY() < 0.0f) {
                    activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
                    activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                activity.audioRecord.setVisibility(View.VISIBLE);
                activity.stop.setVisibility(View.GONE);
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld()) {
                    activity.wakeLock.release();
                }
                // Only a recording still in progress is discarded on cancel.
                if (activity.voiceRecorder.isRecording()) {
                    activity.voiceRecorder.discardRecording();
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                }
                return true;
            default:
                // Any other action hides the overlay, discards the recording if a recorder exists
                // and returns false.
                activity.audioRecord.setVisibility(View.GONE);
                activity.stop.setVisibility(View.VISIBLE);
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.voiceRecorder != null) {
                    activity.voiceRecorder.discardRecording();
                }
                return false;
        }
    }
}
